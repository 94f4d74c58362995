/*
 * Shows party articles in the shared xlist_item row layout, putting the article's name, type and
 * start date into the row's title, content and time slots. A ViewHolder kept in each row's tag
 * saves repeated view lookups on reused rows. The layout's click counter and image are hidden for
 * every article, while the read mark is always shown and switches between two label drawables.
 */
package cn.aldevan.party.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.ArticleBean;

import java.util.List;

/**
 * Party articles of one type: name, type, start date and the read mark (nStatus 0 = unread).
 */
public class ArticleListAdapter extends BaseAdapter {

    private Context context;
    private List<ArticleBean.ObjectsBean> list;

    public ArticleListAdapter(Context context, List<ArticleBean.ObjectsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero rows.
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
        ViewHolder holder;
        // On first use the six child views are looked up once and stored in the tag. A recycled
        // row reads them back from there, so every row this adapter builds must carry a ViewHolder
        // as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xlist_item, parent, false);
            holder = new ViewHolder();
            holder.titleText = convertView.findViewById(R.id.xlist_item_title);
            holder.contentText = convertView.findViewById(R.id.xlist_item_content);
            holder.timeText = convertView.findViewById(R.id.xlist_item_time);
            holder.clickText = convertView.findViewById(R.id.xlist_item_click);
            holder.imageView = convertView.findViewById(R.id.xlist_item_image);
            holder.readStatus = convertView.findViewById(R.id.xlist_item_read_stats);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArticleBean.ObjectsBean article = list.get(position);
        holder.titleText.setText(article.vcName);
        holder.contentText.setText(article.vcType);
        holder.timeText.setText(article.dtBegin);
        // Visibility is set on every bind, not only after inflating, because a recycled row keeps
        // whatever state it was last given.
        holder.clickText.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
        holder.readStatus.setVisibility(View.VISIBLE);
        // Only nStatus 0 picks icon_label_1; every other value, not just 1, picks icon_label_2.
        holder.readStatus.setBackgroundResource(article.nStatus == 0 ? R.drawable.icon_label_1 : R.drawable.icon_label_2);
        return convertView;
    }

    /**
     * Holds the views found in one inflated row; it lives as that row's tag for as long as the row
     * is reused.
     */
    static class ViewHolder {
        TextView titleText;
        TextView contentText;
        TextView timeText;
        TextView clickText;
        ImageView imageView;
        ImageView readStatus;
    }
}
