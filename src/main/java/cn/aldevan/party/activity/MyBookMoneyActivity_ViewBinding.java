/*
 * Connects MyBookMoneyActivity's five view fields to its layout and routes taps on the top bar's
 * left image to onViewClicked through a debouncing listener. unbind clears the fields and that
 * listener, and throws if it is called a second time.
 */
package cn.aldevan.party.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class MyBookMoneyActivity_ViewBinding implements Unbinder {
  private MyBookMoneyActivity target;

  private View view2131296946;

  public MyBookMoneyActivity_ViewBinding(MyBookMoneyActivity target) {
    // Uses the window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public MyBookMoneyActivity_ViewBinding(final MyBookMoneyActivity target, View source) {
    this.target = target;

    View view;
    // The only clickable view; it is kept in view2131296946 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onViewClicked'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageView.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Bound as fields without click handling; each lookup fails if its id is missing from the
    // layout.
    target.tutorLl = Utils.findRequiredViewAsType(source, R.id.tutor_ll, "field 'tutorLl'", RelativeLayout.class);
    target.tutorDialog = Utils.findRequiredViewAsType(source, R.id.tutor_dialog, "field 'tutorDialog'", TextView.class);
    target.tvMybookmoney = Utils.findRequiredViewAsType(source, R.id.tv_mybookmoney, "field 'tvMybookmoney'", TextView.class);
    target.rlMybookmoney = Utils.findRequiredViewAsType(source, R.id.rl_mybookmoney, "field 'rlMybookmoney'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyBookMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbarLeftImg = null;
    target.tutorLl = null;
    target.tutorDialog = null;
    target.tvMybookmoney = null;
    target.rlMybookmoney = null;

    // Clearing the listener drops its reference back to the activity.
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
