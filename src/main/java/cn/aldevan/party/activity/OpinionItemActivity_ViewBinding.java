/*
 * Binds OpinionItemActivity's topic text, description, status-bar spacer, title and four top-bar
 * views. It attaches debouncing click listeners to the left and right top-bar images, and both
 * call onViewClicked. Those two views are also kept here so unbind can detach their listeners
 * after nulling all eight fields. A second unbind throws, because target is cleared first.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class OpinionItemActivity_ViewBinding implements Unbinder {
  private OpinionItemActivity target;

  private View view2131296946;

  private View view2131296948;

  public OpinionItemActivity_ViewBinding(OpinionItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpinionItemActivity_ViewBinding(final OpinionItemActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    // Bound as a plain View with no cast, matching the field's type.
    target.statusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'statusBarHeight'");
    // The layout's title id fills tvTitle, while the activity's own title field holds the text
    // from the intent.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onViewClicked'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    // This listener is attached even when the button is hidden, and onViewClicked checks the
    // status itself before acting.
    view = Utils.findRequiredView(source, R.id.topbar_right_img, "field 'topbarRightImg' and method 'onViewClicked'");
    target.topbarRightImg = Utils.castView(view, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    OpinionItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopic = null;
    target.tvDescribe = null;
    target.statusBarHeight = null;
    target.tvTitle = null;
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;

    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
  }
}
