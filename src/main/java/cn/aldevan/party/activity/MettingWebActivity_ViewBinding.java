/*
 * Connects MettingWebActivity's view fields to the views in its layout and sends taps on six views
 * to its OnClick method. The two-argument constructor looks up each required view in source and
 * assigns it to the activity field. For each clickable view it also keeps the view in a
 * view2131... field and installs a ButterKnife debouncing listener. unbind clears the activity
 * fields and removes those listeners, and may run only once per binding.
 */
package cn.aldevan.party.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class MettingWebActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private MettingWebActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View view2131296665;

  private View view2131296945;

  private View view2131296948;

  private View view2131297071;

  private View view2131297049;

  private View view2131297092;

  public MettingWebActivity_ViewBinding(MettingWebActivity target) {
    // Uses the window's decor view as the root, so every id below is searched for in the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public MettingWebActivity_ViewBinding(final MettingWebActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups fail with an error if the id is absent, and the quoted text
    // names the field or method in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_back, "field 'llTopbarBack' and method 'OnClick'");
    target.llTopbarBack = Utils.castView(view, R.id.ll_topbar_back, "field 'llTopbarBack'", LinearLayout.class);
    view2131296665 = view;
    // Every clickable view forwards to the same OnClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_close, "field 'topbarClose' and method 'OnClick'");
    target.topbarClose = Utils.castView(view, R.id.topbar_close, "field 'topbarClose'", TextView.class);
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_right_img, "field 'topbarRightImg' and method 'OnClick'");
    target.topbarRightImg = Utils.castView(view, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound as fields only, with no click handling.
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.rlAppendix = Utils.findRequiredViewAsType(source, R.id.rl_appendix, "field 'rlAppendix'", RecyclerView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    // The leave, attend and sign-in views are bound for clicks only and have no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_leave, "method 'OnClick'");
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_come, "method 'OnClick'");
    view2131297049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_singin, "method 'OnClick'");
    view2131297092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MettingWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.llTopbarBack = null;
    target.topbarClose = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.rlAppendix = null;
    target.llBtn = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
    view2131297049.setOnClickListener(null);
    view2131297049 = null;
    view2131297092.setOnClickListener(null);
    view2131297092 = null;
  }
}
