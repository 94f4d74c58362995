/*
 * Fills CustomScanActivity's view fields from the layout and clears them again on unbind. Unlike
 * the other screens, no click listeners are attached here; the activity sets its own in onCreate.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CustomScanActivity_ViewBinding implements Unbinder {
  private CustomScanActivity target;

  /**
   * Uses the window's decor view as the root for the view lookups.
   */
  public CustomScanActivity_ViewBinding(CustomScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomScanActivity_ViewBinding(CustomScanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all seven views.
    target.mDBV = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'mDBV'", DecoratedBarcodeView.class);
    target.swichLight = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'swichLight'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topbarLeftImg = Utils.findRequiredViewAsType(source, R.id.topbar_left_img, "field 'topbarLeftImg'", ImageButton.class);
    target.topbarLeftText = Utils.findRequiredViewAsType(source, R.id.topbar_left_text, "field 'topbarLeftText'", TextView.class);
    target.topbarRightImg = Utils.findRequiredViewAsType(source, R.id.topbar_right_img, "field 'topbarRightImg'", ImageButton.class);
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.topbar_right_text, "field 'topbarRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDBV = null;
    target.swichLight = null;
    target.title = null;
    target.topbarLeftImg = null;
    target.topbarLeftText = null;
    target.topbarRightImg = null;
    target.topbarRightText = null;
  }
}
