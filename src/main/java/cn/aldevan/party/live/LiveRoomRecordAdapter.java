/*
 * Adapter for a list of recorded live videos. Each row shows a cover with rounded top corners
 * loaded by Glide, plus the name, duration and play count, and reports taps to the
 * OnItemClickListener given at construction. The list starts empty; addDatas appends and reset
 * clears, and both redraw every row.
 */
package cn.aldevan.party.live;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.LiveRecordData;
import cn.aldevan.party.utils.display.DisplayUtil;
import cn.aldevan.party.view.RoundCornersTransformation;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomRecordAdapter extends RecyclerView.Adapter<LiveRoomRecordAdapter.ViewHolder> {

    private Activity mActivity;
    private List<LiveRecordData> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public LiveRoomRecordAdapter(Activity activity, OnItemClickListener listener) {
        mActivity = activity;
        mDatas = new ArrayList<>();
        mOnItemClickListener = listener;
    }

    /**
     * Clears the rows before a full reload, so the reload does not add to the old rows.
     */
    public void reset() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addDatas(List<LiveRecordData> recordDatas) {
        // Appends rather than replaces: calling it twice with the same list shows each item twice.
        mDatas.addAll(recordDatas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).
                inflate(R.layout.item_room_live, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveRecordData itemData = mDatas.get(position);
        //圆角框
        RoundCornersTransformation roundCornersTransformation = new RoundCornersTransformation(mActivity,
                DisplayUtil.dp2px(mActivity, 8), RoundCornersTransformation.CornerType.TOP);
        // A new transformation is built on each bind, with an 8 dp radius on the top corners only.
        Glide.with(mActivity).load(itemData.coverUrl)
                .bitmapTransform(roundCornersTransformation)
                .into(holder.ivLiveCover);

        holder.tvLiveName.setText(itemData.videoName);
        holder.tvLiveDuration.setText(itemData.videoDurationTime);
        holder.tvLivePlayNum.setText(itemData.visitNum);
        // Set on every bind, so a recycled holder reports the item it now shows and not the one it
        // held before.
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
        private ImageView ivLiveCover;
        private TextView tvLiveName;
        private TextView tvLivePlayNum;
        private TextView tvLiveDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLiveCover = itemView.findViewById(R.id.ivLiveCover);
            tvLiveName = itemView.findViewById(R.id.tvLiveName);
            tvLivePlayNum = itemView.findViewById(R.id.tvLivePlayNum);
            tvLiveDuration = itemView.findViewById(R.id.tvLiveDuration);
        }
    }

    /**
     * LiveRoomRecordFragment implements this to open the tapped record.
     */
    public interface OnItemClickListener {
        void onItemClick(LiveRecordData liveData);
    }
}
