/*
 * Adapter that shows each study plan item as a row with a numbered title, a year-and-month date,
 * content, mode and opinions. The constructor copies the items into the adapter's own list, and
 * getItemCount reports that list's size. onBindViewHolder fills a row from the item at the given
 * position, using getPlanDate to reshape the item's dtPlan string for display.
 */
package cn.aldevan.party.dealt;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.dealt.entity.GetStudyPlanResponse;
import cn.aldevan.party.dealt.widget.ReadFormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习计划用的adapter
 */

public class StudyPlanExamineAdapter extends RecyclerView.Adapter<StudyPlanExamineAdapter.ViewHolder>{
    private Activity mActivity;
    private List<GetStudyPlanResponse.StudyPlanItemData> mDatas = new ArrayList<>();
    public StudyPlanExamineAdapter(Activity activity, List<GetStudyPlanResponse.StudyPlanItemData> studyPlanList) {
        mActivity = activity;
        // The items are copied into a separate list, so later changes to the caller's list do not
        // reach the adapter; the argument must not be null.
        mDatas.addAll(studyPlanList);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_study_plan_examine, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetStudyPlanResponse.StudyPlanItemData planItem = mDatas.get(position);
        holder.readFormItemVcContent.setContent(planItem.vcContent);
        holder.readFormItemVcMode.setContent(planItem.vcMode);
        holder.tvOpinions.setText(planItem.opinions);
        // Titles count from 1, so position 0 shows "计划1".
        holder.tvPlanName.setText("计划" + (position + 1));
        holder.tvPlanDate.setText(getPlanDate(planItem.dtPlan));

    }

    /**
     * Expects at least seven characters, with the year in characters 0–3 and the month in 5–6; a
     * shorter string throws. A leading zero in the month is dropped, so month characters "03" give
     * "3" while "11" stays "11". The result is the year followed by 年, then the month and 月.
     */
    private String getPlanDate(String data) {
        String month = data.substring(5,7);
        if(month.substring(0,1).equals("0")){
            month = month.substring(1);
        }

        return data.substring(0, 4) +"年" + month + "月";
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlanName;
        TextView tvPlanDate;
        ReadFormItem readFormItemVcContent;
        ReadFormItem readFormItemVcMode;
        TextView tvOpinions;

        /**
         * Looks up the row's views once per inflated row, so binding only sets their content.
         */
        public ViewHolder(View view) {
            super(view);
            tvPlanName = view.findViewById(R.id.tvPlanName);
            tvPlanDate = view.findViewById(R.id.tvPlanDate);
            readFormItemVcContent = view.findViewById(R.id.readFormItemVcContent);
            readFormItemVcMode = view.findViewById(R.id.readFormItemVcMode);
            tvOpinions = view.findViewById(R.id.tvOpinions);
        }
    }
}
