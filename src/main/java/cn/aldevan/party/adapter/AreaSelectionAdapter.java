/*
 * Binds committee entries to the platform's two-line list row. The committee name goes on the
 * first line and its platform name on the second; the BaseQuickAdapter base handles inflation and
 * row reuse.
 */
package cn.aldevan.party.adapter;

import cn.aldevan.party.bean.CommitteeListInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Committees to choose from: the committee name with its platform name below.
 */
public class AreaSelectionAdapter extends BaseQuickAdapter<CommitteeListInfo.ObjectsBean, BaseViewHolder> {

    /**
     * The base class inflates simple_list_item_2 for each row and keeps the given list as the
     * adapter's data.
     */
    public AreaSelectionAdapter(List<CommitteeListInfo.ObjectsBean> data) {
        super(android.R.layout.simple_list_item_2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommitteeListInfo.ObjectsBean item) {
        helper.setText(android.R.id.text1, item.vcName);
        // The second line is set to an empty string when the committee has no platform name.
        helper.setText(android.R.id.text2, item.vcPartyAppName == null ? "" : item.vcPartyAppName);
    }
}
