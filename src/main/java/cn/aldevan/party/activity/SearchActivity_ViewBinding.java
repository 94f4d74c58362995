/*
 * Connects SearchActivity's layout to its public view fields and routes the search button's clicks
 * to SearchActivity.onClick. The one-argument constructor looks views up from the activity's decor
 * view. Each required view missing from the layout makes construction fail with the quoted field
 * description. unbind clears the fields and the button listener, and it may run only once.
 */
package cn.aldevan.party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131296385;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rlSearchHistory'", RecyclerView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    view2131296385 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSearchNews = Utils.findRequiredViewAsType(source, R.id.rl_search_news, "field 'rlSearchNews'", RecyclerView.class);
    target.llRel = Utils.findRequiredViewAsType(source, R.id.ll_rel, "field 'llRel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearchHistory = null;
    target.editSearch = null;
    target.btnSearch = null;
    target.rlSearchNews = null;
    target.llRel = null;

    // Detaching the listener stops a stored button from calling back into the released activity.
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
  }
}
