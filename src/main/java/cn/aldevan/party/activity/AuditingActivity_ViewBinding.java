/*
 * Connects AuditingActivity's view fields to the inflated layout and sends clicks on the back
 * image and the two decision buttons to its onViewClicked. ButterKnife.bind on the activity
 * creates this object, which finds each view by ID under the source view, casts it to the field's
 * type and assigns it. unbind reverses this: it nulls every field it set and removes the three
 * click listeners, and it may run only once.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class AuditingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AuditingActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these three views.
   */
  private View topbarLeftImgView;
  private View tvDisagreeView;
  private View tvAgreeView;

  public AuditingActivity_ViewBinding(AuditingActivity target) {
    // Without an explicit root, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AuditingActivity_ViewBinding(final AuditingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // A required lookup throws with a message naming the field and method when the layout lacks
    // the ID, so a renamed ID fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onViewClicked'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    topbarLeftImgView = view;
    // The debouncing listener ignores clicks that follow too closely on a previous one, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvParty = Utils.findRequiredViewAsType(source, R.id.tv_party, "field 'tvParty'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // Same pattern as the back image: each decision button gets both a field and a listener.
    view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onViewClicked'");
    target.tvDisagree = Utils.castView(view, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
    tvDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'llBottomBtn'", LinearLayout.class);
    target.ivArgee = Utils.findRequiredViewAsType(source, R.id.iv_argee, "field 'ivArgee'", ImageView.class);
  }

  @Override
  public void unbind() {
    AuditingActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvTel = null;
    target.tvTime = null;
    target.tvParty = null;
    target.tvDescribe = null;
    target.tvStatus = null;
    target.tvDisagree = null;
    target.tvAgree = null;
    target.llBottomBtn = null;
    target.ivArgee = null;

    // Listeners are removed before the saved views are dropped, so those views stop holding the
    // activity through their listeners.
    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
    tvDisagreeView.setOnClickListener(null);
    tvDisagreeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
