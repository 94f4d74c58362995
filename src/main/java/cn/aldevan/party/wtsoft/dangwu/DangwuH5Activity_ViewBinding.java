/*
 * Binds DangwuH5Activity's debug container and address field by id. It sends debounced clicks on
 * the confirm button to the activity's confirm method, which loads the typed address. The activity
 * binds after setCustomLayout, so these ids are looked up in that layout. unbind clears both
 * fields and the listener, and a second unbind throws.
 */
package cn.aldevan.party.wtsoft.dangwu;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class DangwuH5Activity_ViewBinding implements Unbinder {
  private DangwuH5Activity target;

  /**
   * The only reference to the confirm button, kept so unbind can detach its listener.
   */
  private View view2131296419;

  public DangwuH5Activity_ViewBinding(DangwuH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DangwuH5Activity_ViewBinding(final DangwuH5Activity target, View source) {
    this.target = target;

    View view;
    target.debugLl = Utils.findRequiredViewAsType(source, R.id.debug_ll, "field 'debugLl'", LinearLayout.class);
    target.urlEt = Utils.findRequiredViewAsType(source, R.id.url_et, "field 'urlEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_bt, "method 'confirm'");
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DangwuH5Activity target = this.target;
    // Nulling target before clearing fields is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.debugLl = null;
    target.urlEt = null;

    view2131296419.setOnClickListener(null);
    view2131296419 = null;
  }
}
