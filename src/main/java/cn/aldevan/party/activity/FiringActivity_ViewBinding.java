/*
 * Looks up the iv_bg ImageView under the given root, or under the window decor view in the
 * one-argument constructor, and stores it in FiringActivity. unbind nulls the field once; a second
 * call finds the target already cleared and throws.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class FiringActivity_ViewBinding implements Unbinder {
  private FiringActivity target;

  public FiringActivity_ViewBinding(FiringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FiringActivity_ViewBinding(FiringActivity target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg,
        "field 'iv_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    FiringActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv_bg = null;

  }
}
