/*
 * Binds TrainingPlanExamineActivity's view fields by id from a source view and routes clicks on
 * approve, reject and back to the activity's onClick. The constructor looks up each required view
 * and casts it to the field's type. unbind clears those fields and the click listeners, and it can
 * run only once per binding.
 */
package cn.aldevan.party.dealt;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class TrainingPlanExamineActivity_ViewBinding implements Unbinder {
  private TrainingPlanExamineActivity target;

  /**
   * Kept so unbind can remove the listeners this binding attached.
   */
  private View tvApprovalView;
  private View tvRejectView;
  private View leftSelectView;

  public TrainingPlanExamineActivity_ViewBinding(TrainingPlanExamineActivity target) {
    // With no source given, the activity's window decor view is used, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingPlanExamineActivity_ViewBinding(final TrainingPlanExamineActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvOrg = Utils.findRequiredViewAsType(source, R.id.rvOrg, "field 'rvOrg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvApproval, "field 'tvApproval' and method 'onClick'");
    target.tvApproval = Utils.castView(view, R.id.tvApproval, "field 'tvApproval'", TextView.class);
    tvApprovalView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReject, "field 'tvReject' and method 'onClick'");
    target.tvReject = Utils.castView(view, R.id.tvReject, "field 'tvReject'", TextView.class);
    tvRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHasApprovaled = Utils.findRequiredViewAsType(source, R.id.tvHasApprovaled, "field 'tvHasApprovaled'", TextView.class);
    target.tvHasReject = Utils.findRequiredViewAsType(source, R.id.tvHasReject, "field 'tvHasReject'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    target.tvPlanCount = Utils.findRequiredViewAsType(source, R.id.tvPlanCount, "field 'tvPlanCount'", TextView.class);
    // The back control gets only a click listener and has no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.left_select, "method 'onClick'");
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
    TrainingPlanExamineActivity target = this.target;
    // The target is cleared on the first call, so a second unbind fails here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrg = null;
    target.tvApproval = null;
    target.tvReject = null;
    target.tvHasApprovaled = null;
    target.tvHasReject = null;
    target.tvGroupName = null;
    target.tvPlanCount = null;

    tvApprovalView.setOnClickListener(null);
    tvApprovalView = null;
    tvRejectView.setOnClickListener(null);
    tvRejectView = null;
    leftSelectView.setOnClickListener(null);
    leftSelectView = null;
  }
}
