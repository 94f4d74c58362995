/*
 * Shows opinion-collection topics in a list with a view holder. Each row gets the topic, a
 * begin-to-end date span, and a status image chosen from the status text. Tapping a row opens
 * OpinionItemActivity with that topic's id, title, content and status as extras. The bean for the
 * row is captured as a final local, so each click listener carries the item bound at that time.
 */
package cn.aldevan.party.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.OpinionItemActivity;
import cn.aldevan.party.bean.OpinionListInfo;

import java.util.List;

/**
 * 意见征集列表
 */
public class OpinionListAdapter extends BaseAdapter {
    private Context context;
    private List<OpinionListInfo.ObjectsBean> list;

    public OpinionListAdapter(Context ctx, List<OpinionListInfo.ObjectsBean> data) {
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
        // final lets the click listener below capture the bean for this position.
        final OpinionListInfo.ObjectsBean objectsBean = list.get(position);
        ViewHolder viewHolder;
        // New rows inflate the layout and store the looked-up children in the tag; reused rows
        // take them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.opinion_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.itemTime = convertView.findViewById(R.id.item_time);
            viewHolder.title = convertView.findViewById(R.id.item_topic);
            viewHolder.status = convertView.findViewById(R.id.image_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(objectsBean.vcTopic);
        // Both dates keep their first 10 characters. Each string must have at least 10 characters,
        // or substring throws StringIndexOutOfBoundsException.
        viewHolder.itemTime.setText(objectsBean.dtBegin.substring(0, 10) + " - " + objectsBean.dtEnd.substring(0, 10));

        // A status outside the three cases leaves the image unchanged, so a reused row keeps its
        // previous icon. A null status throws in the String switch.
        switch (objectsBean.vcstatus) {
            case "进行中":
                viewHolder.status.setImageResource(R.drawable.status1);
                break;
            case "已提交":
                viewHolder.status.setImageResource(R.drawable.status3);
                break;
            case "已结束":
                viewHolder.status.setImageResource(R.drawable.status2);
                break;
        }

        // The listener is set again on every bind so a reused row opens the item now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OpinionItemActivity.class);
                intent.putExtra("nId", objectsBean.nId);
                intent.putExtra("title", objectsBean.vcTopic);
                intent.putExtra("content", objectsBean.vcContent);
                intent.putExtra("status", objectsBean.vcstatus);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's children so they are found once per inflated view.
     */
    class ViewHolder {
        public ImageView status;
        public TextView itemTime;
        public TextView title;
    }
}
