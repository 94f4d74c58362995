/*
 * Connects StudyPlanExamineActivity to its layout. The constructor finds each required view by id,
 * casts it into the activity's fields, and wires the approve, reject and back views to the
 * activity's onClick through debouncing listeners. unbind clears the fields and the three
 * listeners, and throws if called a second time.
 */
package cn.aldevan.party.dealt;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class StudyPlanExamineActivity_ViewBinding implements Unbinder {
  private StudyPlanExamineActivity target;

  private View tvApprovalView;
  private View tvRejectView;
  private View leftSelectView;

  public StudyPlanExamineActivity_ViewBinding(StudyPlanExamineActivity target) {
    // Uses the window's decor view as the source, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public StudyPlanExamineActivity_ViewBinding(final StudyPlanExamineActivity target, View source) {
    this.target = target;

    View view;
    // The list view is bound as a field only and gets no click listener; a missing id throws with
    // this description in the message.
    target.rvExamine = Utils.findRequiredViewAsType(source, R.id.rvExamine, "field 'rvExamine'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvApproval, "field 'tvApproval' and method 'onClick'");
    target.tvApproval = Utils.castView(view, R.id.tvApproval, "field 'tvApproval'", TextView.class);
    tvApprovalView = view;
    // Repeat taps that arrive before the first is handled are dropped, which limits a double tap
    // on approve to one request thread.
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
    // The back view has no activity field; its view is kept only so that unbind can remove the
    // listener.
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
    StudyPlanExamineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExamine = null;
    target.tvApproval = null;
    target.tvReject = null;
    target.tvHasApprovaled = null;
    target.tvHasReject = null;

    // Listeners are removed from the stored views, so the anonymous listeners, which capture the
    // activity, no longer stay reachable from them.
    tvApprovalView.setOnClickListener(null);
    tvApprovalView = null;
    tvRejectView.setOnClickListener(null);
    tvRejectView = null;
    leftSelectView.setOnClickListener(null);
    leftSelectView = null;
  }
}
