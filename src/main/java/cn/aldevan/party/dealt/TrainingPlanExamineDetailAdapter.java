/*
 * Shows training-plan items in a RecyclerView, one item_training_plan_examine row per plan. The
 * constructor copies the given items into its own list, and getItemCount and onBindViewHolder read
 * only that list. Each bind writes the plan's fields into ReadFormItem views and numbers the row
 * by its position. The nested ViewHolder gets its views through ButterKnife when it is built.
 */
package cn.aldevan.party.dealt;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.dealt.entity.TrainingPlanItemData;
import cn.aldevan.party.dealt.widget.ReadFormItem;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanExamineDetailAdapter extends RecyclerView.Adapter<TrainingPlanExamineDetailAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * The constructor copies the caller's items in with addAll, so later changes to the caller's
     * list are not seen here. Passing a null list throws.
     */
    private List<TrainingPlanItemData> mDatas = new ArrayList<>();

    public TrainingPlanExamineDetailAdapter(Activity activity, List<TrainingPlanItemData> trainingPlanEntities) {
        this.mActivity = activity;
        mDatas.addAll(trainingPlanEntities);
    }


    @Override
    public TrainingPlanExamineDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so its layout params apply, but it is not
        // attached, because RecyclerView attaches it itself.
        return new TrainingPlanExamineDetailAdapter.ViewHolder(LayoutInflater.from(mActivity)
                .inflate(R.layout.item_training_plan_examine, parent, false));
    }

    @Override
    public void onBindViewHolder(TrainingPlanExamineDetailAdapter.ViewHolder holder, int position) {
        TrainingPlanItemData trainingPlanItemData = mDatas.get(position);
        holder.readFormItemContent.setContent(trainingPlanItemData.vcContent);
        holder.readFormItemGroupName.setContent(trainingPlanItemData.groupName);
        holder.readFormItemMode.setContent(trainingPlanItemData.vcMode);
        // The period gets a unit suffix, so an nPeriod of 4 becomes "4学时".
        holder.readFormItemPeriod.setContent(trainingPlanItemData.nPeriod + "学时");
        holder.readFormItemPersonSum.setContent(String.valueOf(trainingPlanItemData.nPersonSum));
        // Only isComment == 1 shows the first label; 0 or any other value shows the second.
        holder.readFormItemIsComment.setContent(trainingPlanItemData.isComment == 1 ? "开启" : "关闭");
        holder.tvPlanDate.setText(trainingPlanItemData.dtPlan);
        // Rows are numbered from one by adapter position, so position 0 shows "计划1". The number
        // follows list order, not any id in the data.
        holder.tvPlanName.setText("计划" + (position + 1));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so they can be used as soon as
     * onCreateViewHolder returns.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPlanName)
        TextView tvPlanName;
        @BindView(R.id.tvPlanDate)
        TextView tvPlanDate;
        @BindView(R.id.readFormItemContent)
        ReadFormItem readFormItemContent;
        @BindView(R.id.readFormItemMode)
        ReadFormItem readFormItemMode;
        @BindView(R.id.readFormItemPeriod)
        ReadFormItem readFormItemPeriod;
        @BindView(R.id.readFormItemGroupName)
        ReadFormItem readFormItemGroupName;
        @BindView(R.id.readFormItemPersonSum)
        ReadFormItem readFormItemPersonSum;
        @BindView(R.id.readFormItemIsComment)
        ReadFormItem readFormItemIsComment;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
