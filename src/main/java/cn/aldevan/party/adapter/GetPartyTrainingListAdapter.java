/*
 * Shows training plans in a RecyclerView, one card per plan with its month, a numbered name and
 * read-only rows for content, group, mode, hours, head count and whether comments are on. The
 * constructor copies the given plans into the adapter's own list. onCreateViewHolder inflates a
 * card whose ViewHolder binds its views through ButterKnife, and onBindViewHolder fills that card
 * for a position.
 */
package cn.aldevan.party.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.GetPartyTrainingListBean;
import cn.aldevan.party.dealt.widget.ReadFormItem;

import java.util.ArrayList;
import java.util.List;

public class GetPartyTrainingListAdapter extends RecyclerView.Adapter<GetPartyTrainingListAdapter.ViewHolder> {
    private Activity mActivity;
    private List<GetPartyTrainingListBean.ResultBean.TrainingListBean.TrainingPlanListBean> mDatas = new ArrayList<>();

    public GetPartyTrainingListAdapter(Activity activity, List<GetPartyTrainingListBean.ResultBean.TrainingListBean.TrainingPlanListBean> plans){
        this.mActivity=activity;
        // Because of this copy, later changes to the caller's list do not reach the adapter, and
        // no method here replaces the data.
        this.mDatas.addAll(plans);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_training_plan_examine,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetPartyTrainingListBean.ResultBean.TrainingListBean.TrainingPlanListBean bean=mDatas.get(position);
        holder.tvPlanDate.setText(bean.dtMonth);
        // Names follow the position, not the plan: position 0 shows 计划1 and position 4 shows 计划5.
        holder.tvPlanName.setText("计划"+(position+1));
        holder.readFormItemContent.setContent(bean.vcContent);
        holder.readFormItemGroupName.setContent(bean.groupName);
        holder.readFormItemMode.setContent(bean.vcMode);
        holder.readFormItemPeriod.setContent(bean.nPeriod+"学时");
        holder.readFormItemPersonSum.setContent(String.valueOf(bean.nPersonSum));
        // Only isComment 1 reads as 开启; every other value, such as 0, reads as 关闭.
        holder.readFormItemIsComment.setContent(bean.isComment==1?"开启":"关闭");
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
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
            // Fills the annotated fields from itemView. Binding fails if the layout lacks any of
            // these ids.
            ButterKnife.bind(this,itemView);
        }
    }
}
