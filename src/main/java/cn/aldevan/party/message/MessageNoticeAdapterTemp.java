/*
 * Shows one list mixing section title rows and message rows: each String item becomes a title row
 * and each MessageEntity becomes a message row. The item's Java type decides everything.
 * getItemViewType classifies it, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the row. Callers fill the list with addDatas, empty it with reset, and
 * receive row taps through the listener.
 */
package cn.aldevan.party.message;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.message.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageNoticeAdapterTemp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;

    public MessageNoticeAdapterTemp(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The two values only need to differ from each other and from -1, which getItemViewType
     * returns for objects of any other type.
     */
    private final int TYPE_TITLE = 0x21;  // 0x21
    private final int TYPE_CONTENT = 0x22;// 0x22

    /**
     * Items are shown in list order, and each item's row kind is decided from its own type, so
     * titles and messages can be interleaved freely.
     */
    private List<Object> mDatas = new ArrayList<>();

    /** Called when a message row is tapped. */
    public interface OnMessageClickListener {
        void onMessageClick(MessageEntity entity);
    }

    private OnMessageClickListener mListener;

    /**
     * Passing null is allowed; taps are then ignored because the click handler checks for null at
     * tap time.
     */
    public void setOnMessageClickListener(OnMessageClickListener listener) {
        mListener = listener;
    }

    /**
     * Appends instead of replacing, so call reset first to swap in new content;
     * notifyDataSetChanged then rebinds every row.
     */
    public void addDatas(List<Object> list){
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void reset(){
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list ["Today", entityA] yields TYPE_TITLE for position 0 and
        // TYPE_CONTENT for position 1.
        Object object = mDatas.get(position);
        if (object instanceof String){
            return TYPE_TITLE;
        }else if (object instanceof MessageEntity){
            return TYPE_CONTENT;
        }else{
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Every type except TYPE_TITLE, including -1, gets a message-row holder.
        if (viewType == TYPE_TITLE){
            viewHolder = new MeetingTitleViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_msg_title, parent, false));
        }else{
            viewHolder = new MeetingContentViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_msg_content,parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object object = mDatas.get(position);
        int type = getItemViewType(position);
        if (type == TYPE_TITLE){
            MeetingTitleViewHolder titleViewHolder = (MeetingTitleViewHolder) holder;
            titleViewHolder.tvTitle.setText(String.valueOf(object));
            // The first row has no divider, so the list doesn't open with a line: position 0 gives
            // GONE, and position 3 gives VISIBLE.
            titleViewHolder.viewDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        } else if (object instanceof MessageEntity) {
            final MessageEntity entity = (MessageEntity) object;
            MeetingContentViewHolder contentViewHolder = (MeetingContentViewHolder) holder;
            contentViewHolder.tvMsgTitle.setText(entity.vcTitel);
            contentViewHolder.tvMsgContent.setText(entity.vcContent);
            contentViewHolder.tvMsgTime.setText(entity.createTime);
            // A new listener is set on every bind, so a recycled row reports the entity it
            // currently shows, not the one it showed before.
            contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMessageClick(entity);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the title and divider views once per inflated row, so rebinding doesn't search the
     * layout again.
     */
    static class MeetingTitleViewHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;
        View viewDivider;
        public MeetingTitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            viewDivider = itemView.findViewById(R.id.viewDivider);
        }
    }
    /**
     * Caches the three text views of a message row for reuse on every bind.
     */
    static class MeetingContentViewHolder extends RecyclerView.ViewHolder{
        TextView tvMsgTitle;
        TextView tvMsgContent;
        TextView tvMsgTime;
        public MeetingContentViewHolder(View itemView) {
            super(itemView);
            tvMsgTitle = itemView.findViewById(R.id.tvMsgTitle);
            tvMsgContent = itemView.findViewById(R.id.tvMsgContent);
            tvMsgTime = itemView.findViewById(R.id.tvMsgTime);

        }
    }


}
