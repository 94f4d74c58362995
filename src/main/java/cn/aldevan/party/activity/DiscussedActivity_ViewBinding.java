/*
 * Binds DiscussedActivity's title, back button, list and submit button. It routes back-button
 * clicks to onClick through a debouncing listener, which ignores rapid repeat taps, and keeps that
 * view so unbind can detach the listener.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class DiscussedActivity_ViewBinding implements Unbinder {
  private DiscussedActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View view2131296946;

  public DiscussedActivity_ViewBinding(DiscussedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiscussedActivity_ViewBinding(final DiscussedActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    // The back button is a plain View, so no cast is needed; its click goes to the activity's
    // onClick.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeft' and method 'onClick'");
    target.topLeft = view;
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.discussion_list_view, "field 'listView'", ListView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.discussion_submit, "field 'submitButton'", Button.class);
  }

  /**
   * Throws on a second call; clears the fields, then drops the listener and the stored view.
   */
  @Override
  public void unbind() {
    DiscussedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeft = null;
    target.listView = null;
    target.submitButton = null;

    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
