/*
 * Binds rvTrainingIndex to its RecyclerView and sends clicks on R.id.left_select to
 * TrainingIndexActivity.onClick through a DebouncingOnClickListener. It keeps that clicked view so
 * that unbind can remove the listener and clear the bound field.
 */
package cn.aldevan.party.training;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class TrainingIndexActivity_ViewBinding implements Unbinder {
  private TrainingIndexActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View view2131296634;

  public TrainingIndexActivity_ViewBinding(TrainingIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainingIndexActivity_ViewBinding(final TrainingIndexActivity target, View source) {
    this.target = target;

    View view;
    target.rvTrainingIndex = Utils.findRequiredViewAsType(source, R.id.rvTrainingIndex, "field 'rvTrainingIndex'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_select, "method 'onClick'");
    view2131296634 = view;
    // The debouncing listener ignores a click that arrives before the previous one has settled, so
    // a rapid double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TrainingIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTrainingIndex = null;

    // The listener is removed before the field is cleared, so the view no longer refers to the
    // target activity.
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
  }
}
