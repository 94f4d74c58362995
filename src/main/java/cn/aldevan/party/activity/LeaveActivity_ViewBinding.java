/*
 * Connects LeaveActivity's title bar and text input fields to views with matching ids and sends
 * clicks on the left image and the right text to onViewClicked. The constructor fills fields and
 * attaches listeners; unbind clears them and fails if called twice.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class LeaveActivity_ViewBinding implements Unbinder {
  private LeaveActivity target;

  private View topbarLeftImgView;
  private View topbarRightTextView;

  public LeaveActivity_ViewBinding(LeaveActivity target) {
    // Searches from the window's decor view, so every id in the activity's layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  public LeaveActivity_ViewBinding(final LeaveActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Throws if the id is absent, with this description naming both the field and the click
    // method; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onViewClicked'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    topbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound as fields only and get no click listener.
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.topbar_right_text, "field 'topbarRightText' and method 'onViewClicked'");
    target.topbarRightText = Utils.castView(view, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    topbarRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
  }

  @Override
  public void unbind() {
    LeaveActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.etText = null;

    // Detaching the listeners releases the anonymous classes that reference the activity.
    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
    topbarRightTextView.setOnClickListener(null);
    topbarRightTextView = null;
  }
}
