/*
 * Fills the fields of a plan row's ViewHolder from its inflated item view. The constructor looks
 * up each required child view by id and casts it to TextView or ReadFormItem. unbind nulls all the
 * fields once and throws if called again. The row gets no click listeners, so unbind holds no view
 * references of its own to release.
 */
package cn.aldevan.party.dealt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;
import cn.aldevan.party.dealt.widget.ReadFormItem;

public class TrainingPlanExamineDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrainingPlanExamineDetailAdapter.ViewHolder target;

  public TrainingPlanExamineDetailAdapter$ViewHolder_ViewBinding(
      TrainingPlanExamineDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup fails as soon as the holder is built if the item layout lacks the id,
    // rather than leaving a null field to fail later in onBindViewHolder.
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
    target.tvPlanDate = Utils.findRequiredViewAsType(source, R.id.tvPlanDate, "field 'tvPlanDate'", TextView.class);
    target.readFormItemContent = Utils.findRequiredViewAsType(source, R.id.readFormItemContent, "field 'readFormItemContent'", ReadFormItem.class);
    target.readFormItemMode = Utils.findRequiredViewAsType(source, R.id.readFormItemMode, "field 'readFormItemMode'", ReadFormItem.class);
    target.readFormItemPeriod = Utils.findRequiredViewAsType(source, R.id.readFormItemPeriod, "field 'readFormItemPeriod'", ReadFormItem.class);
    target.readFormItemGroupName = Utils.findRequiredViewAsType(source, R.id.readFormItemGroupName, "field 'readFormItemGroupName'", ReadFormItem.class);
    target.readFormItemPersonSum = Utils.findRequiredViewAsType(source, R.id.readFormItemPersonSum, "field 'readFormItemPersonSum'", ReadFormItem.class);
    target.readFormItemIsComment = Utils.findRequiredViewAsType(source, R.id.readFormItemIsComment, "field 'readFormItemIsComment'", ReadFormItem.class);
  }

  @Override
  public void unbind() {
    // The target is read before it is cleared, so the fields can still be nulled on the first
    // call, while the cleared target makes a second call throw.
    TrainingPlanExamineDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanName = null;
    target.tvPlanDate = null;
    target.readFormItemContent = null;
    target.readFormItemMode = null;
    target.readFormItemPeriod = null;
    target.readFormItemGroupName = null;
    target.readFormItemPersonSum = null;
    target.readFormItemIsComment = null;
  }
}
