/*
 * Connects a GetPartyTrainingListAdapter.ViewHolder to its row's views. The constructor finds each
 * required view by id, casts it to its field's type and stores it on the holder, and unbind later
 * clears those fields. Construction must come before unbind, and unbind may run only once.
 */
package cn.aldevan.party.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;
import cn.aldevan.party.dealt.widget.ReadFormItem;

public class GetPartyTrainingListAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings are gone.
     */
    private GetPartyTrainingListAdapter.ViewHolder target;

    @UiThread
    public GetPartyTrainingListAdapter$ViewHolder_ViewBinding(GetPartyTrainingListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field from the quoted description, when the id
        // is missing from source or the view has another type. A layout change therefore shows up
        // here when the row is built.
        target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
        target.tvPlanDate = Utils.findRequiredViewAsType(source, R.id.tvPlanDate, "field 'tvPlanDate'", TextView.class);
        target.readFormItemContent = Utils.findRequiredViewAsType(source, R.id.readFormItemContent, "field 'readFormItemContent'", ReadFormItem.class);
        target.readFormItemMode = Utils.findRequiredViewAsType(source, R.id.readFormItemMode, "field 'readFormItemMode'", ReadFormItem.class);
        target.readFormItemPeriod = Utils.findRequiredViewAsType(source, R.id.readFormItemPeriod, "field 'readFormItemPeriod'", ReadFormItem.class);
        target.readFormItemGroupName = Utils.findRequiredViewAsType(source, R.id.readFormItemGroupName, "field 'readFormItemGroupName'", ReadFormItem.class);
        target.readFormItemPersonSum = Utils.findRequiredViewAsType(source, R.id.readFormItemPersonSum, "field 'readFormItemPersonSum'", ReadFormItem.class);
        target.readFormItemIsComment = Utils.findRequiredViewAsType(source, R.id.readFormItemIsComment, "field 'readFormItemIsComment'", ReadFormItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetPartyTrainingListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second call finds null and throws instead of
        // clearing the fields again.
        this.target = null;

        target.tvPlanName = null;
        target.tvPlanDate = null;
        target.readFormItemContent = null;
        target.readFormItemMode = null;
        target.readFormItemPeriod = null;
        target.readFormItemGroupName = null;
        target.readFormItemPersonSum = null;
        target.readFormItemIsComment = null;
    }
}
