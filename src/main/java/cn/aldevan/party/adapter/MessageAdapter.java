/*
 * Binds message items to the item_message row. The row's description shows the content, and the
 * title chooses the icon and the type label. Only four known titles update the icon and label; any
 * other title leaves both as the layout or an earlier bind left them.
 */
package cn.aldevan.party.adapter;

import android.widget.ImageView;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.MessageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.ObjectBean, BaseViewHolder> {

    public MessageAdapter(List<MessageBean.ObjectBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.ObjectBean item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        helper.setText(R.id.tv_describe, item.vcContent);
        // A switch on a String throws NullPointerException when vcTitle is null; unmatched titles
        // fall through with no default.
        switch (item.vcTitle) {
            case "会议通知":
                imageView.setImageResource(R.drawable.icon_xx_hy);
                helper.setText(R.id.tv_messagetype, item.vcTitle);
                break;
            case "审核通知":
                imageView.setImageResource(R.drawable.icon_xx_sh);
                helper.setText(R.id.tv_messagetype, item.vcTitle);
                break;
            case "温馨提示":
                imageView.setImageResource(R.drawable.icon_xx);
                helper.setText(R.id.tv_messagetype, item.vcTitle);
                break;
            case "请假通知":
                imageView.setImageResource(R.drawable.icon_leave);
                helper.setText(R.id.tv_messagetype, item.vcTitle);
                break;
        }
    }
}
