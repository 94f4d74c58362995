/*
 * Binds XListActivity's title text, top-left image button and XListView to its fields, and sends
 * debounced clicks on the button to its onClick. unbind nulls those fields and removes the
 * listener; it throws if called after the bindings are already cleared.
 */
package cn.aldevan.party.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;
import cn.aldevan.party.view.xlist.XListView;

public class XListActivity_ViewBinding implements Unbinder {
  private XListActivity target;

  /**
   * Held so unbind can still clear the listener after the activity field has been set to null.
   */
  private View topbarLeftImgView;

  @UiThread
  public XListActivity_ViewBinding(XListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XListActivity_ViewBinding(final XListActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    // One lookup serves both the field and the click binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    topbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dataListView = Utils.findRequiredViewAsType(source, R.id.xlist_listview, "field 'dataListView'", XListView.class);
  }

  @Override
  public void unbind() {
    XListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.dataListView = null;

    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
  }
}
