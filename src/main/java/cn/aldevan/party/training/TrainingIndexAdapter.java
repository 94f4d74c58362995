/*
 * Feeds MineTrainingItem rows into a RecyclerView, each showing content, begin date and an action
 * label, and passes a row tap to the OnItemClickListener given at construction. The adapter owns
 * its list: addDatas appends, reset clears, and both redraw every row.
 */
package cn.aldevan.party.training;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.training.entity.MineTrainingItem;

import java.util.ArrayList;
import java.util.List;

public class TrainingIndexAdapter extends RecyclerView.Adapter<TrainingIndexAdapter.ViewHolder> {

    private Activity                          mActivity;
    private List<MineTrainingItem>            mDatas          = new ArrayList<>();
    private TrainingIndexAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(MineTrainingItem item);
    }

    public TrainingIndexAdapter(Activity activity, TrainingIndexAdapter.OnItemClickListener onItemClickListener) {
        mActivity = activity;
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Called before a reload so that addDatas does not append the same items twice.
     */
    public void reset() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addDatas(List<MineTrainingItem> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mActivity)
                                      .inflate(R.layout.item_training_index, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below captures this row's item rather than looking up the
        // position later.
        final MineTrainingItem itemData = mDatas.get(position);
        holder.tvContent.setText(itemData.vcContent);
        holder.tvDate.setText(itemData.dtBegin);

        // isComment == 1 shows the view-review label in the orange style; any other value shows
        // the write-review label in white, matching the branch MineTrainingDetailActivity takes on
        // the same flag.
        if (itemData.isComment == 1) {
            holder.btHandle.setText("查看点评");
            holder.btHandle.setTextColor(Color.parseColor("#FF8D1A"));
            holder.btHandle.setBackgroundResource(R.drawable.bg_training_index_button_2);
        } else {
            holder.btHandle.setText("写点评");
            holder.btHandle.setTextColor(Color.WHITE);
            holder.btHandle.setBackgroundResource(R.drawable.bg_training_index_button_1);
        }

        // A new listener is set on each bind because recycled holders show different items.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(itemData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent;
        TextView tvDate;
        /**
         * Only its text, colour and background change from one bind to the next.
         */
        TextView btHandle;

        public ViewHolder(View itemView) {
            super(itemView);
            btHandle = itemView.findViewById(R.id.btHandle);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
