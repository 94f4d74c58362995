/*
 * Shows questionnaire titles in the platform's single-line row and reuses recycled rows. The
 * adapter attaches no click handling itself. getItem returns the ObjectsBean at a position, which
 * gives a list item listener the questionnaire that was tapped.
 */
package cn.aldevan.party.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.aldevan.party.bean.TopicListBean;

import java.util.List;

/**
 * Questionnaires, one title per row. The list's own item listener opens them.
 */
public class TopicListAdapter extends BaseAdapter {

    private Context context;
    private List<TopicListBean.ObjectsBean> list;

    public TopicListAdapter(Context context, List<TopicListBean.ObjectsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = convertView.findViewById(android.R.id.text1);
        // A null vcTitle leaves the row blank, since TextView shows null as empty text.
        text.setText(list.get(position).vcTitle);
        return convertView;
    }
}
