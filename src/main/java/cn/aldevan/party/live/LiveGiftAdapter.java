package cn.aldevan.party.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.LiveFlowerData;

import java.util.ArrayList;
import java.util.List;

/**
 * The live message feed: who sent flowers or liked, newest at the bottom. A null item is an empty
 * placeholder row (used to push the first messages to the bottom of a screenful); each new message
 * takes the place of one leading placeholder, so the feed keeps its screenful of rows.
 */
public class LiveGiftAdapter extends RecyclerView.Adapter<LiveGiftAdapter.ViewHolder> {

    /** LiveFlowerData.reapType of a like; other types are flowers. */
    public static final int REAP_TYPE_LIKE = 2;

    private final Context mContext;
    private final int mScreenContainNum;
    private final OnAddItemListener mListener;
    private final List<LiveFlowerData> mDatas = new ArrayList<>();

    public LiveGiftAdapter(Context ctx, int screenContainNum, OnAddItemListener listener) {
        mContext = ctx;
        mScreenContainNum = screenContainNum;
        mListener = listener;
    }

    public void addDatas(List<LiveFlowerData> data) {
        for (LiveFlowerData item : data) {
            if (!mDatas.isEmpty() && mDatas.get(0) == null && mDatas.size() >= mScreenContainNum) {
                mDatas.remove(0);
                notifyItemRemoved(0);
            }
            mDatas.add(item);
            notifyItemInserted(mDatas.size() - 1);
            mListener.onAddSingleItem();
        }
    }

    public void resetDatas(List<LiveFlowerData> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public List<LiveFlowerData> getDatas() {
        return mDatas;
    }

    /** The text of a feed row. */
    public static String messageOf(LiveFlowerData item) {
        if (item == null) {
            return "";
        }
        String name = item.vcOperatorName == null ? "" : item.vcOperatorName;
        return item.reapType == REAP_TYPE_LIKE ? name + " 点了赞" : name + " 送了鲜花";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveFlowerData item = mDatas.get(position);
        holder.tvGiftMsg.setText(messageOf(item));
        holder.tvGiftTime.setText(item == null || item.createTime == null ? "" : item.createTime);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGiftMsg;
        TextView tvGiftTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvGiftMsg = itemView.findViewById(R.id.tvGiftMsg);
            tvGiftTime = itemView.findViewById(R.id.tvGiftTime);
        }
    }

    public interface OnAddItemListener {
        void onAddSingleItem();
    }
}
