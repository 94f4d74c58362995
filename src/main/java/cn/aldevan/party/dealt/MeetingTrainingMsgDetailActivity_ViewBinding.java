/*
 * Assigns the activity's view fields from its layout and routes clicks on the leave button, the
 * sign button and left_select to the activity's onClick. The clickable views are kept so that
 * unbind can detach their listeners and null the fields again.
 */
package cn.aldevan.party.dealt;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class MeetingTrainingMsgDetailActivity_ViewBinding implements Unbinder {
  private MeetingTrainingMsgDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View btAskForLeaveView;
  private View btSignView;
  private View leftSelectView;

  public MeetingTrainingMsgDetailActivity_ViewBinding(MeetingTrainingMsgDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MeetingTrainingMsgDetailActivity_ViewBinding(final MeetingTrainingMsgDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is missing from the
    // layout.
    target.viewBottomLine = Utils.findRequiredView(source, R.id.viewBottomLine, "field \'viewBottomLine\'");
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field \'llContainer\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btAskForLeave, "field \'btAskForLeave\' and method \'onClick\'");
    target.btAskForLeave = Utils.castView(view, R.id.btAskForLeave, "field \'btAskForLeave\'", Button.class);
    btAskForLeaveView = view;
    // The debouncing listener ignores a second click until its posted re-enable runs, so a double
    // tap does not open the leave screen or the scanner twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btSign, "field \'btSign\' and method \'onClick\'");
    target.btSign = Utils.castView(view, R.id.btSign, "field \'btSign\'", Button.class);
    btSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWaitForAudit = Utils.findRequiredViewAsType(source, R.id.tvWaitForAudit, "field \'tvWaitForAudit\'", TextView.class);
    target.tvHasAskForLeave = Utils.findRequiredViewAsType(source, R.id.tvHasAskForLeave, "field \'tvHasAskForLeave\'", TextView.class);
    target.tvHasSign = Utils.findRequiredViewAsType(source, R.id.tvHasSign, "field \'tvHasSign\'", TextView.class);
    // left_select gets only a click listener and no field.
    view = Utils.findRequiredView(source, R.id.left_select, "method \'onClick\'");
    leftSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetingTrainingMsgDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBottomLine = null;
    target.llContainer = null;
    target.btAskForLeave = null;
    target.btSign = null;
    target.tvWaitForAudit = null;
    target.tvHasAskForLeave = null;
    target.tvHasSign = null;

    // Removing the listeners drops the closures that hold the activity.
    btAskForLeaveView.setOnClickListener(null);
    btAskForLeaveView = null;
    btSignView.setOnClickListener(null);
    btSignView = null;
    leftSelectView.setOnClickListener(null);
    leftSelectView = null;
  }
}
