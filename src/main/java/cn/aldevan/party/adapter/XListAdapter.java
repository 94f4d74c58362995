/*
 * Fills a list view with one row per IndexImage. getView inflates a row or reuses a recycled one,
 * caches its child views in a ViewHolder stored as the row's tag, then binds the title,
 * description, time and picture. Unless the adapter was built for the "mine" list, it also binds a
 * click count and a read-status badge. The badge's visibility reads the shared App.nCommitteeId,
 * which login and logout change, so rows bound before and after a login can differ.
 */
package cn.aldevan.party.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldevan.party.R;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.IndexImage;
import cn.aldevan.party.utils.image.loader.ImageLoaderUtils;
import cn.aldevan.party.view.GlideRoundTransform;

import com.bumptech.glide.Glide;

import java.util.List;

public class XListAdapter extends BaseAdapter {
    private Activity activity;
    private List<IndexImage> list;
    /**
     * When true, rows hide both the click count and the read badge; only the three-argument
     * constructor can set it.
     */
    private boolean isMineClick = false;

    public XListAdapter(Activity activity, List<IndexImage> list) {
        this.activity = activity;
        this.list = list;
    }

    public XListAdapter(Activity activity, List<IndexImage> list, boolean isMineClick) {
        this.activity = activity;
        this.list = list;
        this.isMineClick = isMineClick;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list simply shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the item, if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        IndexImage info=list.get(position);
        // A row is inflated only when no recycled view is offered; its children are looked up once
        // and kept in the tag, so the else branch gets them without another findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.xlist_item, null);
            holder.timeText = convertView.findViewById(R.id.xlist_item_time);
            holder.titleText =convertView.findViewById(R.id.xlist_item_title);
            holder.clickText =convertView.findViewById(R.id.xlist_item_click);
            holder.imageView =convertView.findViewById(R.id.xlist_item_image);
            holder.contentText =convertView.findViewById(R.id.xlist_item_content);
            holder.readStatusImage = convertView.findViewById(R.id.xlist_item_read_stats);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleText.setText(info.vcTitle);
        holder.contentText.setText(info.vcDescribe);

        if (isMineClick){
            holder.clickText.setVisibility(View.GONE);
            holder.readStatusImage.setVisibility(View.GONE);
        }else{
            // The badge is hidden while the committee id is "2", the value App starts with and
            // restores on logout.
            if(App.nCommitteeId.equals("2")){
                holder.readStatusImage.setVisibility(View.GONE);
            }else{
                holder.readStatusImage.setVisibility(View.VISIBLE);
            }
            // nStatus 0 picks icon_label_1 and any other value picks icon_label_2; the background
            // is set even when the badge is hidden.
            if (info.nStatus == 0){
                holder.readStatusImage.setBackgroundResource(R.drawable.icon_label_1);
            }else{
                holder.readStatusImage.setBackgroundResource(R.drawable.icon_label_2);
            }
            // Appends the count to the label, e.g. an nclick of 12 shows "12阅读".
            holder.clickText.setText(info.nclick+"阅读");
        }
        ImageLoaderUtils.displayImage(info.vcPath, holder.imageView);
        Glide.with(activity).load(info.vcPath).transform(new GlideRoundTransform(activity,5)).into(holder.imageView);
        holder.timeText.setText(info.dtReg);

        return convertView;
    }

    class ViewHolder {
        TextView titleText;
        TextView clickText;
        TextView contentText;
        TextView timeText;
        ImageView imageView;
        ImageView readStatusImage;
    }
}
