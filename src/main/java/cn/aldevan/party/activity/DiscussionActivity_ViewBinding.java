/*
 * Binds DiscussionActivity's views, attaching one debouncing click listener each to the title,
 * back button and submit button. All three listeners call the same onClick, which tells them apart
 * by view id. The three views are kept so unbind can remove those listeners.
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

public class DiscussionActivity_ViewBinding implements Unbinder {
  private DiscussionActivity target;

  /**
   * Title view, stored only for detaching its listener in unbind.
   */
  private View view2131296934;

  /**
   * Back-button view, stored only for detaching its listener in unbind.
   */
  private View view2131296946;

  /**
   * Submit-button view, stored only for detaching its listener in unbind.
   */
  private View view2131296476;

  public DiscussionActivity_ViewBinding(DiscussionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiscussionActivity_ViewBinding(final DiscussionActivity target, View source) {
    this.target = target;

    View view;
    // The title is looked up as a plain view first so the click listener can be attached, then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.title, "field 'titleText' and method 'onClick'");
    target.titleText = Utils.castView(view, R.id.title, "field 'titleText'", TextView.class);
    view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // The submit button is cast to Button only after the lookup succeeds; a wrong type there
    // throws with the field name.
    view = Utils.findRequiredView(source, R.id.discussion_submit, "field 'submitButton' and method 'onClick'");
    target.submitButton = Utils.castView(view, R.id.discussion_submit, "field 'submitButton'", Button.class);
    view2131296476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws; all four fields are nulled and each of the three listeners is removed.
   */
  @Override
  public void unbind() {
    DiscussionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeft = null;
    target.listView = null;
    target.submitButton = null;

    view2131296934.setOnClickListener(null);
    view2131296934 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
  }
}
