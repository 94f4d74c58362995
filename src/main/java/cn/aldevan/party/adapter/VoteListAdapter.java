/*
 * Lists vote topics, each row showing the title, the end date formatted by FormatUtils, and a
 * status view shown only when the topic's isVoted value reports hasChecked. Tapping a row opens
 * VoteActivity with the whole VoteTopic object as the "voteTopic" extra.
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
import cn.aldevan.party.activity.VoteActivity;
import cn.aldevan.party.bean.VoteTopic;
import cn.aldevan.party.utils.format.FormatUtils;

import java.util.List;

public class VoteListAdapter extends BaseAdapter {
    private Context context;
    private List<VoteTopic> list;

    public VoteListAdapter(Context ctx, List<VoteTopic> data) {
        this.context = ctx;
        this.list = data;
    }

    @Override
    public int getCount() {
        return list.size();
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
        final VoteTopic voteTopic = list.get(position);
        // A fresh row is inflated on every call and convertView is not reused, so no state from an
        // earlier row carries over.
        View view = LayoutInflater.from(context).inflate(R.layout.vote_list_item, null);
        TextView time = view.findViewById(R.id.vote_list_item_time);
        TextView title = view.findViewById(R.id.vote_list_item_title);
        TextView status = view.findViewById(R.id.vote_list_item_status);
        title.setText(voteTopic.getVcTopic());
        // The end date, not a start date, is the one shown in the time field.
        time.setText(FormatUtils.formatDate(voteTopic.getDtEnd()));

        // A true hasChecked shows the status view; otherwise it is GONE and takes no space.
        if (voteTopic.getIsVoted().hasChecked()) {
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }

        // The final voteTopic captured here is the item this row was built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VoteActivity.class);
                intent.putExtra("voteTopic", voteTopic);
                context.startActivity(intent);
            }
        });

        return view;
    }
}
