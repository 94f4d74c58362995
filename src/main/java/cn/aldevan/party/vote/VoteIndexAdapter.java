/*
 * Feeds vote items to a RecyclerView, one row per item, and reports taps to a listener. It keeps
 * its own list, which the constructor fills and which is later replaced by calling reset and then
 * addDatas. Each bind sets the title, a status label with a colored triangle background, and the
 * date range, then attaches a click listener for that item.
 */
package cn.aldevan.party.vote;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.vote.entity.VoteItem;

import java.util.ArrayList;
import java.util.List;

public class VoteIndexAdapter extends RecyclerView.Adapter<VoteIndexAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * Items are copied into this list, so later changes to the caller's list do not show here.
     */
    private List<VoteItem> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(VoteItem item);
    }
    public VoteIndexAdapter(Activity activity, List<VoteItem> list,OnItemClickListener listener) {
        mActivity = activity;
        mDatas.addAll(list);
        mOnItemClickListener = listener;
    }

    /**
     * Paired with addDatas in VoteIndexActivity to replace the items; each of the two calls
     * refreshes all rows.
     */
    public void reset() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addDatas(List<VoteItem> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_vote_index, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VoteItem itemData = mDatas.get(position);

        holder.tvVoteTitle.setText(itemData.vcName);
        // Matches the exact text of three status strings; any other value leaves the label and
        // background as the recycled holder last showed them.
        if(itemData.nStatus.equals("已过期")) {
            holder.tvStatus.setText("已过期");
            holder.viewStatus.setBackgroundResource(R.drawable.shape_triangle_grey);

        }else if(itemData.nStatus.equals("进行中")) {
            holder.tvStatus.setText("进行中");
            holder.viewStatus.setBackgroundResource(R.drawable.shape_triangle_red);

        }else if(itemData.nStatus.equals("已完成")) {
            holder.tvStatus.setText("已完成");
            holder.viewStatus.setBackgroundResource(R.drawable.shape_triangle_green);
        }
        // A begin value X and an end value Y show as X-Y, with no spaces.
        holder.tvVoteDate.setText(itemData.dtBegin + "-" + itemData.dtEnd);

        // A new listener on each bind captures this position's item, so a recycled row reports the
        // item it now shows.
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


    /**
     * Looks up the four child views once per inflated row, so binds skip findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View viewStatus;
        TextView tvStatus;
        TextView tvVoteTitle;
        TextView tvVoteDate;
        public ViewHolder(View itemView) {
            super(itemView);
            viewStatus = itemView.findViewById(R.id.viewStatus);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvVoteTitle = itemView.findViewById(R.id.tvVoteTitle);
            tvVoteDate = itemView.findViewById(R.id.tvVoteDate);

        }
    }
}
