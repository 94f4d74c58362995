/*
 * Connects IndexImageWebActivity's view fields to the views with matching ids and routes clicks on
 * the back area, the close text and the right image button to the activity's OnClick. The
 * constructor fills the fields and attaches listeners; unbind clears both and may run only once.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class IndexImageWebActivity_ViewBinding implements Unbinder {
  private IndexImageWebActivity target;

  private View llTopbarBackView;
  private View topbarCloseView;
  private View topbarRightImgView;

  public IndexImageWebActivity_ViewBinding(IndexImageWebActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public IndexImageWebActivity_ViewBinding(final IndexImageWebActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The description string appears in the exception raised when the id is missing, and castView
    // then checks the found view against the field's type.
    view = Utils.findRequiredView(source, R.id.ll_topbar_back, "field 'llTopbarBack' and method 'OnClick'");
    target.llTopbarBack = Utils.castView(view, R.id.ll_topbar_back, "field 'llTopbarBack'", LinearLayout.class);
    // Kept so unbind can detach the listener after the activity's own fields have been cleared.
    llTopbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_close, "field 'topbarClose' and method 'OnClick'");
    target.topbarClose = Utils.castView(view, R.id.topbar_close, "field 'topbarClose'", TextView.class);
    topbarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_right_img, "field 'topbarRightImg' and method 'OnClick'");
    target.topbarRightImg = Utils.castView(view, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    topbarRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    IndexImageWebActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.llTopbarBack = null;
    target.topbarClose = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    llTopbarBackView.setOnClickListener(null);
    llTopbarBackView = null;
    topbarCloseView.setOnClickListener(null);
    topbarCloseView = null;
    topbarRightImgView.setOnClickListener(null);
    topbarRightImgView = null;
  }
}
