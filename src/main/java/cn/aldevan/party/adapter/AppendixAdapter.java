package cn.aldevan.party.adapter;

import cn.aldevan.party.bean.AppendixBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Meeting attachments, one row per file name. The caller opens the file on a row tap.
 */
public class AppendixAdapter extends BaseQuickAdapter<AppendixBean.ObjectBean, BaseViewHolder> {

    public AppendixAdapter(List<AppendixBean.ObjectBean> data) {
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppendixBean.ObjectBean item) {
        helper.setText(android.R.id.text1, item.vcName);
    }
}
