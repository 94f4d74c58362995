/*
 * View binding for LiveSearchIndexActivity. It looks up the history list, the title row and the
 * search field in the activity's view tree, and sends clicks on the cancel button and the
 * clear-history row to the activity's onClick. Every view is required, so a missing id or a wrong
 * type throws at bind time.
 */
package cn.aldevan.party.live;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class LiveSearchIndexActivity_ViewBinding implements Unbinder {
  private LiveSearchIndexActivity target;

  private View btCancelSearchView;

  private View llCleanHistoryView;

  @UiThread
  public LiveSearchIndexActivity_ViewBinding(LiveSearchIndexActivity target) {
    // With no source given, the activity's decor view is searched, so setContentView must run
    // before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveSearchIndexActivity_ViewBinding(final LiveSearchIndexActivity target, View source) {
    this.target = target;

    View view;
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rvSearchHistory, "field 'rvSearchHistory'", RecyclerView.class);
    target.llSearchHistoryTitle = Utils.findRequiredViewAsType(source, R.id.llSearchHistoryTitle, "field 'llSearchHistoryTitle'", RelativeLayout.class);
    target.etSearchLive = Utils.findRequiredViewAsType(source, R.id.etSearchLive, "field 'etSearchLive'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btCancelSearch, "method 'onClick'");
    btCancelSearchView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCleanHistory, "method 'onClick'");
    llCleanHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveSearchIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchHistory = null;
    target.llSearchHistoryTitle = null;
    target.etSearchLive = null;

    // Listeners are removed so these views stop pointing at the activity; a second unbind throws.
    btCancelSearchView.setOnClickListener(null);
    btCancelSearchView = null;
    llCleanHistoryView.setOnClickListener(null);
    llCleanHistoryView = null;
  }
}
