/*
 * Binds the target fragment's container_fl to the FrameLayout with that id in source, failing if
 * the view is missing or of another type. unbind clears the field and the stored target, and a
 * second unbind throws.
 */
package cn.aldevan.party.wtsoft.dangwu;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class DangwuH5Fragment_ViewBinding implements Unbinder {
  private DangwuH5Fragment target;

  public DangwuH5Fragment_ViewBinding(DangwuH5Fragment target, View source) {
    this.target = target;

    target.container_fl = Utils.findRequiredViewAsType(source, R.id.container_fl, "field 'container_fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DangwuH5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container_fl = null;
  }
}
