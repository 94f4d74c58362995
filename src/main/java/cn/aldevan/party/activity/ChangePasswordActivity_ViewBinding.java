/*
 * Assigns ChangePasswordActivity's title, back image and three password fields from the layout,
 * and sends clicks on the back image and the change button to its onClick. unbind nulls those
 * fields and detaches both listeners; calling it twice throws.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View topbarLeftImgView;
  /**
   * The change button has no field in the activity; this reference exists only to clear its
   * listener in unbind.
   */
  private View changeButtonView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    topbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.change_password_password, "field 'passwordEdit'", EditText.class);
    target.newPasswordEdit = Utils.findRequiredViewAsType(source, R.id.change_password_new_password, "field 'newPasswordEdit'", EditText.class);
    target.newPasswordConfirmEdit = Utils.findRequiredViewAsType(source, R.id.change_password_new_password_confirm, "field 'newPasswordConfirmEdit'", EditText.class);
    // Looked up only for its click, so the activity reaches it through onClick's view ID rather
    // than a field.
    view = Utils.findRequiredView(source, R.id.change_password_change, "method 'onClick'");
    changeButtonView = view;
    // Debounced so a fast double tap does not start two password requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here; a field added there needs a matching line
    // here.
    target.titleText = null;
    target.topLeftImage = null;
    target.passwordEdit = null;
    target.newPasswordEdit = null;
    target.newPasswordConfirmEdit = null;

    topbarLeftImgView.setOnClickListener(null);
    topbarLeftImgView = null;
    changeButtonView.setOnClickListener(null);
    changeButtonView = null;
  }
}
