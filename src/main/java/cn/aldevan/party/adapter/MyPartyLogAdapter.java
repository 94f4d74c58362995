/*
 * Binds fee log entries to a row showing the time, the real fee with a currency suffix, and a
 * title built from the date's year and month fields.
 */
package cn.aldevan.party.adapter;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.MyPartyLogInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyPartyLogAdapter extends BaseQuickAdapter<MyPartyLogInfo.ObjectsBean, BaseViewHolder> {

    public MyPartyLogAdapter(List data) {
        super(R.layout.item_newmypartylog,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPartyLogInfo.ObjectsBean item) {
        helper.setText(R.id.tv_time,item.dtReg)
                .setText(R.id.tv_money,item.mRealFee+"元")
                .setText(R.id.tv_title,feeTitle(item.dtReg));
    }

    /**
     * Splits on "-" and joins the first two fields, so "A-B-C" gives "A年B月份党费". A date with no
     * dash throws ArrayIndexOutOfBoundsException at parts[1].
     */
    private String feeTitle(String date){
        String[] parts = date.split("-");
        return parts[0]+"年"+parts[1]+ "月份党费";
    }
}
