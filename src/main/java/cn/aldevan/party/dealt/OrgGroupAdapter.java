/*
 * Second-level branch list inside an organisation row. mOriginalDatas keeps the full list and
 * mDatas holds what is drawn, so hiding clears only mDatas and showing copies the full list back.
 * Tapping a branch opens TrainingPlanExamineDetailActivity with that branch's group number.
 */
package cn.aldevan.party.dealt;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.dealt.entity.GetTrainingPartyGroupResponse;

import java.util.ArrayList;
import java.util.List;

public class OrgGroupAdapter extends RecyclerView.Adapter<OrgGroupAdapter.ViewHolder> {

    private Activity mActivity;

    private List<GetTrainingPartyGroupResponse.SeedBranchItemData> mDatas = new ArrayList<>();

    /**
     * Full branch list, kept so showDatas can refill mDatas after hideDatas.
     */
    private List<GetTrainingPartyGroupResponse.SeedBranchItemData> mOriginalDatas = new ArrayList<>();

    public OrgGroupAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Appends to both lists; OrgAdapter calls this once on each new instance, and a second call
     * would list every branch twice.
     */
    public void setDatas(List<GetTrainingPartyGroupResponse.SeedBranchItemData> newOrgDatas) {
        mDatas.addAll(newOrgDatas);
        mOriginalDatas.addAll(newOrgDatas);
        notifyDataSetChanged();
    }

    public void hideDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so mDatas must be empty first. OrgAdapter sends FULL only when the
     * arrow is at -90, which follows a HIDE that emptied the list.
     */
    public void showDatas() {
        mDatas.addAll(mOriginalDatas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_org_second_level, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetTrainingPartyGroupResponse.SeedBranchItemData itemData = mDatas.get(position);
        holder.tvOrg.setText(itemData.vcName);

        holder.tvPlanCount.setText(itemData.totalCount);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将该组织的数据传到审批详情页面中
                Intent intent = new Intent(mActivity, TrainingPlanExamineDetailActivity.class);
                // The detail screen reads the branch's group number from this extra.
                intent.putExtra(TrainingPlanExamineDetailActivity.INTENT_GROUP_NO, itemData.vcGroupNo);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlanCount;

        TextView tvOrg;

        public ViewHolder(View itemView) {
            super(itemView);

            tvPlanCount = itemView.findViewById(R.id.tvPlanCount);
            tvOrg = itemView.findViewById(R.id.tvOrg);
        }
    }
}
