/*
 * Lists the scored items of one appraisal in the discussion_item layout. Rows are numbered from 1,
 * and each shows the option text with the score received. Views are looked up again on every bind,
 * without a holder cache, and the score field is an EditText switched to display only.
 */
package cn.aldevan.party.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.DiscussionChoose;

import java.util.List;

/**
 * Read-only appraisal scores: one row per item with the score received.
 */
public class DiscussedAdapter extends BaseAdapter {

    private Context context;
    private List<DiscussionChoose> list;

    public DiscussedAdapter(Context context, List<DiscussionChoose> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.discussion_item, parent, false);
        }
        DiscussionChoose choose = list.get(position);
        TextView nidText = convertView.findViewById(R.id.discussion_item_nid);
        TextView titleText = convertView.findViewById(R.id.discussion_item_title);
        EditText scoreEdit = convertView.findViewById(R.id.discussion_item_score);
        // Row numbers are one-based: position 0 shows 1 and position 4 shows 5.
        nidText.setText(String.valueOf(position + 1));
        titleText.setText(choose.getVcOption());
        // Shown, not edited.
        scoreEdit.setKeyListener(null);
        scoreEdit.setFocusable(false);
        // The int score is turned into text with String.valueOf, so a score of 0 shows as "0",
        // never as a blank field.
        scoreEdit.setText(String.valueOf(choose.getnScore()));
        return convertView;
    }
}
