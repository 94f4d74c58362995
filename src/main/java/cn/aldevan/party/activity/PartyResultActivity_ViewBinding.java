/*
 * Attaches a debounced click listener that routes taps on the back arrow to
 * PartyResultActivity.OnClick, and removes it again on unbind.
 */
package cn.aldevan.party.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class PartyResultActivity_ViewBinding implements Unbinder {
  private PartyResultActivity target;

  /**
   * Kept only so that unbind can clear the listener set on it.
   */
  private View topLeftImageView;

  public PartyResultActivity_ViewBinding(PartyResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartyResultActivity_ViewBinding(final PartyResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "method 'OnClick'");
    topLeftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    topLeftImageView.setOnClickListener(null);
    topLeftImageView = null;
  }
}
