/*
 * Binds MyMessageActivity's title, top-bar views, message list and two tab labels to its fields,
 * and sends clicks on the top-left image and both tabs to onViewClicked. Each of the three views
 * given a listener is also kept in a field here so unbind can remove that listener later. unbind
 * may run only once: it clears target, nulls all eight view fields, then detaches the three
 * listeners.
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

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  /**
   * This field and the next two hold the views that carry click listeners, and each is released in
   * unbind.
   */
  private View view2131296946;

  private View view2131297108;

  private View view2131297068;

  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Same lookup as a plain field binding, but the raw view is kept so a listener can be attached
    // now and removed in unbind.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'onViewClicked'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right-hand top-bar views and the left text are bound as fields only, and no listener is
    // set on them.
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    // Both tabs share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_unhandle, "field 'tvUnhandle' and method 'onViewClicked'");
    target.tvUnhandle = Utils.castView(view, R.id.tv_unhandle, "field 'tvUnhandle'", TextView.class);
    view2131297108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handle, "field 'tvHandle' and method 'onViewClicked'");
    target.tvHandle = Utils.castView(view, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
    target.rvMessage = null;
    target.tvUnhandle = null;
    target.tvHandle = null;

    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131297108.setOnClickListener(null);
    view2131297108 = null;
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
  }
}
