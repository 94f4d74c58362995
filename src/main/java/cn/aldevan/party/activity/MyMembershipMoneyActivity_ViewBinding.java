/*
 * Looks up the views MyMembershipMoneyActivity needs by id, stores them in its fields, and routes
 * clicks on the top-left image button to the activity's onClick through a debouncing listener.
 * Every lookup is required, so the constructor throws if the source view lacks one of these ids.
 * unbind reverses the binding once by nulling the fields and detaching the listener.
 */
package cn.aldevan.party.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

import com.andview.refreshview.XRefreshView;

public class MyMembershipMoneyActivity_ViewBinding implements Unbinder {
  private MyMembershipMoneyActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was set on.
   */
  private View view2131296946;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public MyMembershipMoneyActivity_ViewBinding(MyMembershipMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMembershipMoneyActivity_ViewBinding(final MyMembershipMoneyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onClick'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlMembershipMoney = Utils.findRequiredViewAsType(source, R.id.rl_membership_money, "field 'rlMembershipMoney'", RecyclerView.class);
    target.xrefreshView = Utils.findRequiredViewAsType(source, R.id.x_refresh, "field 'xrefreshView'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    MyMembershipMoneyActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbarLeftImg = null;
    target.title = null;
    target.rlMembershipMoney = null;
    target.xrefreshView = null;

    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
