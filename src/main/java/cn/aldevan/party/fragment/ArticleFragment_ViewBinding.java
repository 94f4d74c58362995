/*
 * Looks up ArticleFragment's XListView by id when the view is bound, and clears the field on
 * unbind.
 */
package cn.aldevan.party.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;
import cn.aldevan.party.view.xlist.XListView;

public class ArticleFragment_ViewBinding implements Unbinder {

    private ArticleFragment target;

    public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no view with this id or that view is not an
        // XListView.
        target.xlistListview = Utils.findRequiredViewAsType(source, R.id.xlist_listview, "field 'xlistListview'", XListView.class);
    }

    @Override
    public void unbind() {
        ArticleFragment target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xlistListview = null;
    }
}
