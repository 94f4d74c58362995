/*
 * Binds payment records to the item_mybookmoney row: the registration time, the fee prefixed with
 * a minus sign, the order number after a fixed label, and the type as the title.
 */
package cn.aldevan.party.adapter;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.MyBookMoneyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyBookMoneyAdapyer extends BaseQuickAdapter<MyBookMoneyBean.ObjectsBean, BaseViewHolder> {
    public MyBookMoneyAdapyer(List<MyBookMoneyBean.ObjectsBean> data) {
        super(R.layout.item_mybookmoney, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBookMoneyBean.ObjectsBean item) {
        // The setters chain because each returns the same BaseViewHolder.
        helper.setText(R.id.tv_time, item.dtReg)
                .setText(R.id.tv_money, "-" + item.nTokenFee)
                .setText(R.id.tv_orderno, "订单号:" + item.vcOrderNo)
                .setText(R.id.tv_title, item.vcType);
    }
}
