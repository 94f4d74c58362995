/*
 * ButterKnife binding for DiscussionListActivity: the constructor fetches the title, back image
 * and list view from the source view, failing if any is missing, and routes back-image clicks
 * through a debouncing listener to OnClick. unbind clears those fields and the listener, and may
 * run only once.
 */
package cn.aldevan.party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class DiscussionListActivity_ViewBinding implements Unbinder {
  private DiscussionListActivity target;

  /**
   * Kept so unbind can detach the click listener from the back image.
   */
  private View view2131296946;

  @UiThread
  public DiscussionListActivity_ViewBinding(DiscussionListActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscussionListActivity_ViewBinding(final DiscussionListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeft' and method 'OnClick'");
    target.topLeft = view;
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.discussion_list_list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussionListActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLeft = null;
    target.listView = null;

    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
