/*
 * Binds IndexImage news items to xlist_item rows: title, description, click or learned label,
 * time, read-state icon and a rounded thumbnail loaded by Glide. The isMineClick flag, fixed at
 * construction or set on the public field, switches the click label for every row.
 */
package cn.aldevan.party.adapter;

import android.widget.ImageView;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.IndexImage;
import cn.aldevan.party.view.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 类描述：新闻适配器
 */
public class NewsAdapter extends BaseQuickAdapter<IndexImage, BaseViewHolder> {
    /**
     * When true, every row shows the fixed learned label instead of the click count.
     */
    public boolean isMineClick = false;

    public NewsAdapter(List<IndexImage> data) {
        super(R.layout.xlist_item, data);
    }

    public NewsAdapter(List<IndexImage> data, boolean isMineClick) {
        super(R.layout.xlist_item, data);
        this.isMineClick = isMineClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexImage item) {

        // The string concatenation belongs only to the else branch of the ternary, so the click
        // count shows only when isMineClick is false.
        helper.setText(R.id.xlist_item_title, item.vcTitle)
                .setText(R.id.xlist_item_content, item.vcDescribe)
                .setText(R.id.xlist_item_click, isMineClick ? "已学习" : "浏览" + item.nclick)
                .setText(R.id.xlist_item_time, item.dtReg);
        // Any positive nStatus picks icon_label_2; zero or negative picks icon_label_1.
        if (item.nStatus > 0) {
            helper.setImageResource(R.id.xlist_item_read_stats, R.drawable.icon_label_2);
        } else {
            helper.setImageResource(R.id.xlist_item_read_stats, R.drawable.icon_label_1);
        }

        // GlideRoundTransform receives the context and 5 for each load.
        Glide.with(mContext).load(item.vcPath)
                .transform(new GlideRoundTransform(mContext, 5))
                .into((ImageView) helper.getView(R.id.xlist_item_image));
    }
}
