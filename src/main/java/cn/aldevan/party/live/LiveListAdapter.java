/*
 * Binds live rooms to rows: a cover image, name, group name, status label and online count.
 * Callers replace the whole list through resetDatas. A tap on a row starts LiveRoomActivity with
 * the room's id.
 */
package cn.aldevan.party.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.LiveListData;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of live rooms (live home tabs, search results); tapping one opens its LiveRoomActivity.
 */
public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.ViewHolder> {

    /**
     * An Activity is needed rather than a plain Context: it inflates the rows, scopes the Glide
     * loads and starts the room screen.
     */
    private final Activity mActivity;
    private final List<LiveListData> mDatas = new ArrayList<>();

    public LiveListAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * A null list leaves the rows empty instead of failing.
     */
    public void resetDatas(List<LiveListData> data) {
        mDatas.clear();
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** "0" preview, "1" live, "2" ended. */
    public static String statusText(String liveStatus) {
        // Only "0" and "2" have their own labels; "1", null and any other value read "直播中".
        if ("0".equals(liveStatus)) {
            return "预告";
        } else if ("2".equals(liveStatus)) {
            return "已结束";
        }
        return "直播中";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_live_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LiveListData item = mDatas.get(position);
        Glide.with(mActivity).load(item.imgUrl).into(holder.ivLiveCover);
        holder.tvLiveName.setText(item.liveName);
        holder.tvLiveGroupName.setText(item.liveGroupName);
        holder.tvLiveStatus.setText(statusText(item.liveStatus));
        // A missing count shows as "0人在线"; "15" shows as "15人在线".
        holder.tvOnlineNum.setText((item.peopleOnLine == null ? "0" : item.peopleOnLine) + "人在线");
        // The listener is set again on each bind because rows are recycled. The final item it
        // captures makes a tap open the room now bound to the row, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LiveRoomActivity.class);
                intent.putExtra(LiveRoomActivity.INTENT_LIVE_ROOM_ID, item.id);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLiveCover;
        TextView tvLiveName;
        TextView tvLiveGroupName;
        TextView tvLiveStatus;
        TextView tvOnlineNum;

        ViewHolder(View itemView) {
            super(itemView);
            ivLiveCover = itemView.findViewById(R.id.ivLiveCover);
            tvLiveName = itemView.findViewById(R.id.tvLiveName);
            tvLiveGroupName = itemView.findViewById(R.id.tvLiveGroupName);
            tvLiveStatus = itemView.findViewById(R.id.tvLiveStatus);
            tvOnlineNum = itemView.findViewById(R.id.tvOnlineNum);
        }
    }
}
