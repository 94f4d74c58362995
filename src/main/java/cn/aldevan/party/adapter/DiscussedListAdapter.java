/*
 * Lists appraisal topics with a title and begin/end times, and makes each whole row open
 * DiscussedActivity for its topic. The topic travels to that screen as an Intent extra. This works
 * because DiscussedTopics and its DiscussionChoose items implement Serializable, so the option
 * scores go along with it.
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
import cn.aldevan.party.activity.DiscussedActivity;
import cn.aldevan.party.bean.DiscussedTopics;
import cn.aldevan.party.utils.format.FormatUtils;

import java.util.List;

/**
 * Appraisals in which others scored the user. Tapping a row opens its scores.
 */
public class DiscussedListAdapter extends BaseAdapter {

    private Context context;
    private List<DiscussedTopics> list;

    public DiscussedListAdapter(Context context, List<DiscussedTopics> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.discussion_list_item, parent, false);
        }
        final DiscussedTopics topics = list.get(position);
        TextView titleText = convertView.findViewById(R.id.discussion_list_item_title);
        TextView startText = convertView.findViewById(R.id.discussion_list_item_start);
        TextView endText = convertView.findViewById(R.id.discussion_list_item_end);
        titleText.setText(topics.getVcTitle());
        // Both dates go through FormatUtils.formatDate with the pattern "MM-dd HH:mm", which has
        // no year field.
        startText.setText(FormatUtils.formatDate(topics.getDtBegin(), "MM-dd HH:mm"));
        endText.setText(FormatUtils.formatDate(topics.getDtEnd(), "MM-dd HH:mm"));
        // A new listener is set on every bind so a recycled row opens the topic now at its
        // position, not the one it showed before. topics is final so the anonymous class can
        // capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscussedActivity.class);
                // The key "discussedTopics" is what the receiving activity has to read the extra
                // back under.
                intent.putExtra("discussedTopics", topics);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
