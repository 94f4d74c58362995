/*
 * Assigns VoteActivity's annotated view fields from a root view and sends taps on the back image
 * and the submit button to VoteActivity.onClick through debouncing listeners. Every lookup is
 * required, so a missing or wrongly typed view fails during binding, with the field named in the
 * message. unbind nulls the fields, detaches both listeners and may run once.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class VoteActivity_ViewBinding implements Unbinder {
  private VoteActivity target;

  /**
   * Kept so unbind can remove the back button's listener. The next field does the same for submit.
   */
  private View view2131296946;

  private View view2131297146;

  public VoteActivity_ViewBinding(VoteActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VoteActivity_ViewBinding(final VoteActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voteTitleText = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'voteTitleText'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.vote_radio_group, "field 'radioGroup'", RadioGroup.class);
    target.checkGroup = Utils.findRequiredViewAsType(source, R.id.vote_check_group, "field 'checkGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vote_submit, "field 'submitButton' and method 'onClick'");
    target.submitButton = Utils.castView(view, R.id.vote_submit, "field 'submitButton'", Button.class);
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VoteActivity target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.voteTitleText = null;
    target.radioGroup = null;
    target.checkGroup = null;
    target.submitButton = null;

    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
  }
}
