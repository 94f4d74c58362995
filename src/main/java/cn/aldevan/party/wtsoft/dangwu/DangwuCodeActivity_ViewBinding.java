/*
 * Binds DangwuCodeActivity's code field and get-code text view by id. It attaches debounced click
 * listeners that call getCode, back and confirm on the get-code view, the top-bar left button and
 * the confirm view. unbind clears the fields and listeners and may run only once.
 */
package cn.aldevan.party.wtsoft.dangwu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class DangwuCodeActivity_ViewBinding implements Unbinder {
  private DangwuCodeActivity target;

  /**
   * Each clickable view is held so unbind can remove its listener; the back and confirm views are
   * held only here, not in activity fields.
   */
  private View view2131296946;

  private View view2131296557;

  private View view2131296421;

  public DangwuCodeActivity_ViewBinding(DangwuCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DangwuCodeActivity_ViewBinding(final DangwuCodeActivity target, View source) {
    this.target = target;

    View view;
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // The get-code view is both stored in the activity field and given the getCode listener, so
    // one lookup serves both.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'getCode'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "method 'back'");
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'confirm'");
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DangwuCodeActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEt = null;
    target.getCodeTv = null;

    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
  }
}
