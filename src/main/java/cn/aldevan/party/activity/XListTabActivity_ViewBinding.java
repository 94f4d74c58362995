/*
 * Binds XListTabActivity's tab layout, view pager, divider view, title and the four top-bar views
 * to its fields. It also attaches a debounced click listener to each top-bar image button that
 * calls the activity's single onClick. Each lookup throws if the id is missing from the layout or,
 * for typed lookups, if the view has a different class. unbind nulls every bound field, detaches
 * both listeners and refuses a second call.
 */
package cn.aldevan.party.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class XListTabActivity_ViewBinding implements Unbinder {
  private XListTabActivity target;

  /**
   * The two raw button views are kept so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View topbarLeftImgView;

  private View topbarRightImgView;

  @UiThread
  public XListTabActivity_ViewBinding(XListTabActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XListTabActivity_ViewBinding(final XListTabActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mVpCoupon = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mVpCoupon'", ViewPager.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'mTopbarLeftImg' and method 'onClick'");
    target.mTopbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'mTopbarLeftImg'", ImageButton.class);
    topbarLeftImgView = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'mTopbarLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_right_img, "field 'mTopbarRightImg' and method 'onClick'");
    target.mTopbarRightImg = Utils.castView(view, R.id.topbar_right_img, "field 'mTopbarRightImg'", ImageButton.class);
    topbarRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'mTopbarRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    XListTabActivity target = this.target;
    // target doubles as the cleared flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mVpCoupon = null;
    target.mView = null;
    target.mTitle = null;
    target.mTopbarLeftImg = null;
    target.mTopbarLeftText = null;
    target.mTopbarRightImg = null;
    target.mTopbarRightText = null;

    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
    topbarRightImgView.setOnClickListener(null);
    topbarRightImgView = null;
  }
}
