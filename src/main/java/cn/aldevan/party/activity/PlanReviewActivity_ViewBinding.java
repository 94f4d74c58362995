/*
 * Fills PlanReviewActivity's view fields from its layout and sends clicks on the back, approve and
 * reject views to onViewClicked; unbind reverses both.
 */
package cn.aldevan.party.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class PlanReviewActivity_ViewBinding implements Unbinder {
  private PlanReviewActivity target;

  /**
   * These three views are kept so that unbind can remove the listeners set on them.
   */
  private View ivBackClickView;

  private View tvApprovalClickView;

  private View tvRejectClickView;

  public PlanReviewActivity_ViewBinding(PlanReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlanReviewActivity_ViewBinding(PlanReviewActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, then cast and stored in the field and also given a click listener;
    // castView throws IllegalStateException if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // ButterKnife's DebouncingOnClickListener drops extra clicks that arrive before its re-enable
    // callback runs on the main thread, so rapid repeat taps are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rvExamine, tvHasApprovaled, tvHasReject and rlBottom are plain fields and get no listener.
    target.rvExamine = Utils.findRequiredViewAsType(source, R.id.rvExamine, "field 'rvExamine'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvApproval, "field 'tvApproval' and method 'onViewClicked'");
    target.tvApproval = Utils.castView(view, R.id.tvApproval, "field 'tvApproval'", TextView.class);
    tvApprovalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReject, "field 'tvReject' and method 'onViewClicked'");
    target.tvReject = Utils.castView(view, R.id.tvReject, "field 'tvReject'", TextView.class);
    tvRejectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHasApprovaled = Utils.findRequiredViewAsType(source, R.id.tvHasApprovaled, "field 'tvHasApprovaled'", TextView.class);
    target.tvHasReject = Utils.findRequiredViewAsType(source, R.id.tvHasReject, "field 'tvHasReject'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlanReviewActivity target = this.target;
    // Reading target into a local and nulling it first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvExamine = null;
    target.tvApproval = null;
    target.tvReject = null;
    target.tvHasApprovaled = null;
    target.tvHasReject = null;
    target.rlBottom = null;

    // Listeners are cleared through the views kept here, since the activity's fields are already
    // null by this point.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvApprovalClickView.setOnClickListener(null);
    tvApprovalClickView = null;
    tvRejectClickView.setOnClickListener(null);
    tvRejectClickView = null;
  }
}
