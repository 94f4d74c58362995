/*
 * Fills CorporateCultureActivity's title, back view and table panel from the layout and forwards
 * back-view clicks to its onClick; unbind clears them and the listener, and may run only once.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;
import cn.zhouchaoyuan.excelpanel.ExcelPanel;

public class CorporateCultureActivity_ViewBinding implements Unbinder {
  private CorporateCultureActivity target;

  private View topbarLeftImgView;

  public CorporateCultureActivity_ViewBinding(CorporateCultureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorporateCultureActivity_ViewBinding(final CorporateCultureActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    // Stored as a plain View, so no cast is needed for this field.
    target.topLeftImage = view;
    topbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The panel's field comes from the content_container ID, not from an ID named after the panel.
    target.excelPanel = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'excelPanel'", ExcelPanel.class);
  }

  @Override
  public void unbind() {
    CorporateCultureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.excelPanel = null;

    // Detaching the listener drops its reference to the activity before the saved view is
    // released.
    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
  }
}
