/*
 * Lists search keywords as rows and reports a tap on one to the listener. Its rows are a private
 * copy, filled from the constructor's list and replaced by refreshDatas or cleared by reset.
 */
package cn.aldevan.party.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevan.party.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of past search keywords, as stored; tapping one searches it again.
 */
public class LiveSearchIndexAdapter extends RecyclerView.Adapter<LiveSearchIndexAdapter.ViewHolder> {

    /**
     * Holds a copy of the keywords, so the caller's list is never changed by reset or
     * refreshDatas.
     */
    private final List<String> mDatas = new ArrayList<>();
    private final Context mContext;
    private final OnItemClickListener mListener;

    public LiveSearchIndexAdapter(List<String> data, Context ctx, OnItemClickListener listener) {
        mContext = ctx;
        mListener = listener;
        fill(data);
    }

    /**
     * Clears only the rows shown; the list the caller passed in stays as it was.
     */
    public void reset() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /** Replaces the rows (data may be a fixed-size list: it is copied). */
    public void refreshDatas(List<String> data) {
        mDatas.clear();
        fill(data);
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing, so the adapter simply stays empty.
     */
    private void fill(List<String> data) {
        if (data == null) {
            return;
        }
        mDatas.addAll(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String keyWord = mDatas.get(position);
        holder.tvHistory.setText(keyWord);
        // Reattached on every bind, because rows are recycled; the captured keyword is the one
        // bound to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSearchByKeyWord(keyWord);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHistory;

        ViewHolder(View itemView) {
            super(itemView);
            tvHistory = itemView.findViewById(R.id.tvHistory);
        }
    }

    public interface OnItemClickListener {
        void onSearchByKeyWord(String keyWord);
    }
}
