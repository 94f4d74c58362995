/*
 * Wires MainNewsFragment's fields to views in its layout by id and forwards clicks on the
 * top-right image button to the fragment's onClick. Only that button gets a listener. unbind
 * clears the six fields and the listener, and it throws if called again.
 */
package cn.aldevan.party.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class MainNewsFragment_ViewBinding implements Unbinder {
  private MainNewsFragment target;

  private View topbarRightImgView;

  /**
   * Every lookup is required, so a layout without any one of these ids throws during binding.
   */
  public MainNewsFragment_ViewBinding(final MainNewsFragment target, View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The same view goes into mTopbarRightImg and into topbarRightImgView, so unbind can detach
    // its listener after the fragment field is cleared.
    view = Utils.findRequiredView(source, R.id.topbar_right_img, "field 'mTopbarRightImg' and method 'onClick'");
    target.mTopbarRightImg = Utils.castView(view, R.id.topbar_right_img, "field 'mTopbarRightImg'", ImageButton.class);
    topbarRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mVpCoupon = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'mVpCoupon'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainNewsFragment target = this.target;
    // target is set to null on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.mTitle = null;
    target.mTopbarRightImg = null;
    target.mTabLayout = null;
    target.mView = null;
    target.mVpCoupon = null;

    // Removing the listener drops the reference from the button back to the fragment.
    topbarRightImgView.setOnClickListener(null);
    topbarRightImgView = null;
  }
}
