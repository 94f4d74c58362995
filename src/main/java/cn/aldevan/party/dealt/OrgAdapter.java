/*
 * Lists first-level organisations, each with a nested list of branches drawn by its own
 * OrgGroupAdapter. Tapping a row that has branches collapses or expands it through a partial
 * rebind that carries a payload string. Tapping a row without branches opens
 * TrainingPlanExamineDetailActivity for its group number. The arrow's rotation holds the expanded
 * state: 0 means shown and -90 means hidden.
 */
package cn.aldevan.party.dealt;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.dealt.entity.GetTrainingPartyGroupResponse;

import java.util.ArrayList;
import java.util.List;

public class OrgAdapter extends RecyclerView.Adapter<OrgAdapter.ViewHolder> {

    /**
     * Payload markers passed to notifyItemChanged and matched as strings in the payload bind.
     */
    private final String PAY_LOAD_FULL = "PayLoadFull";
    private final String PAY_LOAD_HIDE = "PayloadHide";

    private Activity mActivity;

    private List<GetTrainingPartyGroupResponse.PartyGroupItemData> mDatas = new ArrayList<>();

    public OrgAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Appends without removing duplicates and rebinds every row, so each row gets a fresh, fully
     * expanded child adapter.
     */
    public void addDatas(List<GetTrainingPartyGroupResponse.PartyGroupItemData> newOrgDatas) {
        mDatas.addAll(newOrgDatas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_org_first_level, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetTrainingPartyGroupResponse.PartyGroupItemData itemData = mDatas.get(position);
        holder.tvOrgName.setText(itemData.vcName);
        // A new child adapter on every full bind means the branch list starts fully shown, so the
        // arrow starts expanded too.
        holder.orgGroupAdapter = new OrgGroupAdapter(mActivity);
        holder.ivTriangle.setRotation(0f);
        holder.rvGroup.setAdapter(holder.orgGroupAdapter);

        // seedBranch must be non-null here and in the click handler, because size() is called on
        // it.
        holder.orgGroupAdapter.setDatas(itemData.seedBranch);

        // INVISIBLE rather than GONE keeps the name aligned whether or not the row has branches.
        holder.ivTriangle.setVisibility(itemData.seedBranch.size() > 0 ? View.VISIBLE : View.INVISIBLE);

        holder.tvPlanCount.setText(itemData.totalCount);

        holder.rlOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemData.seedBranch.size() > 0) {
                    // An exact float comparison against the two rotations this adapter sets; a
                    // rotation at 0 sends HIDE and one at -90 sends FULL.
                    if (holder.ivTriangle.getRotation() == 0f) {//展开
                        notifyItemChanged(position, PAY_LOAD_HIDE);
                    } else if (holder.ivTriangle.getRotation() == -90f) {//收缩
                        notifyItemChanged(position, PAY_LOAD_FULL);
                    }
                } else {
                    //将该组织的数据传到审批详情页面中
                    Intent intent = new Intent(mActivity, TrainingPlanExamineDetailActivity.class);
                    intent.putExtra(TrainingPlanExamineDetailActivity.INTENT_GROUP_NO, itemData.vcGroupNo);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads);
        else {
            // Only the first payload is read; further queued payloads are ignored.
            if (payloads.get(0).toString().equals(PAY_LOAD_FULL)) {
                holder.ivTriangle.setRotation(0f);
                holder.orgGroupAdapter.showDatas();
            } else if (payloads.get(0).toString().equals(PAY_LOAD_HIDE)) {
                holder.ivTriangle.setRotation(-90f);
                holder.orgGroupAdapter.hideDatas();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTriangle;
        TextView tvOrgName;
        RecyclerView rvGroup;
        RelativeLayout rlOrg;
        TextView tvPlanCount;

        /**
         * Replaced on each full bind and reused by payload binds.
         */
        OrgGroupAdapter orgGroupAdapter;

        public ViewHolder(View itemView) {
            super(itemView);

            ivTriangle = itemView.findViewById(R.id.ivTriangle);
            tvOrgName = itemView.findViewById(R.id.tvOrgName);
            rvGroup = itemView.findViewById(R.id.rvGroup);
            rlOrg = itemView.findViewById(R.id.rlOrg);
            tvPlanCount = itemView.findViewById(R.id.tvPlanCount);
        }
    }

    public interface OnCheckTrainingPlanListener {
    }
}
