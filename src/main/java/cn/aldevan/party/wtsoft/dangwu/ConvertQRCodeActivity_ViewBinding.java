/*
 * Connects ConvertQRCodeActivity's three view fields to views found by id in a source view, and
 * routes debounced clicks on the top-bar left button to the activity's back method; unbind
 * reverses both. The one-argument constructor uses the window's decor view as the source, so the
 * content view must already be set.
 */
package cn.aldevan.party.wtsoft.dangwu;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class ConvertQRCodeActivity_ViewBinding implements Unbinder {
  private ConvertQRCodeActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View view2131296946;

  public ConvertQRCodeActivity_ViewBinding(ConvertQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConvertQRCodeActivity_ViewBinding(final ConvertQRCodeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredView throws if the id is absent from the source, so every bound id must exist in
    // the layout.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topbarLeftImg' and method 'back'");
    target.topbarLeftImg = Utils.castView(view, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConvertQRCodeActivity target = this.target;
    // A second unbind fails here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topbarLeftImg = null;
    target.qrCodeIv = null;

    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
