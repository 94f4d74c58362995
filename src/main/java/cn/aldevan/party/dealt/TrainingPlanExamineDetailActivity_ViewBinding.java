/*
 * Binds the plan list and the back icon of TrainingPlanExamineDetailActivity and sends back clicks
 * to its onClick. unbind nulls the list field and detaches the listener, and a second call throws.
 */
package cn.aldevan.party.dealt;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class TrainingPlanExamineDetailActivity_ViewBinding implements Unbinder {
  private TrainingPlanExamineDetailActivity target;

  /**
   * Kept only so unbind can detach the back listener.
   */
  private View ivBackView;

  public TrainingPlanExamineDetailActivity_ViewBinding(TrainingPlanExamineDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainingPlanExamineDetailActivity_ViewBinding(
      final TrainingPlanExamineDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rvExamine = Utils.findRequiredViewAsType(source, R.id.rvExamine, "field 'rvExamine'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrainingPlanExamineDetailActivity target = this.target;
    // The target is set to null on the first unbind, which makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExamine = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
