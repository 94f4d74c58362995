/*
 * Shows discussion topics as rows with a title and start and end times formatted as month-day
 * hour:minute, and opens DiscussionActivity for the tapped topic. Each call to getView inflates a
 * fresh row, ignores convertView, and wires the row's click listener to that row's topic.
 */
package cn.aldevan.party.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.DiscussionActivity;
import cn.aldevan.party.bean.DiscussionTopic;
import cn.aldevan.party.utils.format.FormatUtils;

import java.util.List;

public class DiscussionListAdapter extends BaseAdapter {

    private Context context;

    private List<DiscussionTopic> list;

    public DiscussionListAdapter(Context context,List<DiscussionTopic> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DiscussionTopic discussionTopic = list.get(position);

        View view = LayoutInflater.from(context).inflate(R.layout.discussion_list_item,null);
        TextView endText = view.findViewById(R.id.discussion_list_item_end);
        TextView titleText = view.findViewById(R.id.discussion_list_item_title);
        TextView startText = view.findViewById(R.id.discussion_list_item_start);
        TextView statusText = view.findViewById(R.id.discussion_list_item_status);

        // Only status 1 makes the status label visible. Rows are never reused, so no other branch
        // needs to hide it again, and for any other status the label keeps the visibility set in
        // the layout.
        if(discussionTopic.getnStatus() == 1){
            statusText.setVisibility(View.VISIBLE);
        }

        titleText.setText(discussionTopic.getVcTitle());
        endText.setText(FormatUtils.formatDate(discussionTopic.getDtEnd(),"MM-dd HH:mm"));
        startText.setText(FormatUtils.formatDate(discussionTopic.getDtBegin(),"MM-dd HH:mm"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DiscussionActivity.class);
                // The whole topic travels as the "discussionTopic" extra, so the receiving
                // activity must read it under that key.
                intent.putExtra("discussionTopic",discussionTopic);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
