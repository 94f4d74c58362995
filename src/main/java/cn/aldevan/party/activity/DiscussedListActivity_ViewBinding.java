/*
 * Binds DiscussedListActivity's title, back button and list view. Back-button clicks go to OnClick
 * through a debouncing listener, and that view is kept so unbind can remove the listener.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class DiscussedListActivity_ViewBinding implements Unbinder {
  private DiscussedListActivity target;

  /**
   * Holds the back button only so unbind can detach its click listener.
   */
  private View view2131296946;

  public DiscussedListActivity_ViewBinding(DiscussedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiscussedListActivity_ViewBinding(final DiscussedListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The error text names the field and method, so a missing topbar_left_img reports both.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeft' and method 'OnClick'");
    target.topLeft = view;
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This layout's list id differs from the one used by the discussion screens.
    target.listView = Utils.findRequiredViewAsType(source, R.id.discussion_list_list_view, "field 'listView'", ListView.class);
  }

  /**
   * A second call throws; otherwise it nulls every field and releases the listener.
   */
  @Override
  public void unbind() {
    DiscussedListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topLeft = null;
    target.listView = null;

    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
