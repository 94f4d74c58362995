/*
 * Wires only a debounced click listener on left_select to ReadPrivacyActivity.OnClick. No fields
 * of the activity are assigned. unbind removes that listener and may be called only once.
 */
package cn.aldevan.party.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class ReadPrivacyActivity_ViewBinding implements Unbinder {
  private ReadPrivacyActivity target;

  private View leftSelectView;

  public ReadPrivacyActivity_ViewBinding(ReadPrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadPrivacyActivity_ViewBinding(final ReadPrivacyActivity target, View source) {
    this.target = target;

    View view;
    // The description names "OnClick" with a capital O, matching the activity method that the
    // listener below calls.
    view = Utils.findRequiredView(source, R.id.left_select, "method 'OnClick'");
    leftSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target right after the check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    leftSelectView.setOnClickListener(null);
    leftSelectView = null;
  }
}
