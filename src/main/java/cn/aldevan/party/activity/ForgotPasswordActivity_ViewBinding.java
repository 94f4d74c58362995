/*
 * Looks up the forgot-password screen's title, top-left button and five text fields under a root
 * view and stores them in ForgotPasswordActivity. It also connects the top-left button, the
 * get-code button and the submit button to the activity's single onClick through debouncing
 * listeners. The one-argument constructor uses the activity window's decor view as the root. Each
 * clickable view is kept in its own field so unbind can detach all three listeners after nulling
 * the fields. A second unbind throws.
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

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Keeps the top-left button so unbind can remove its click listener.
   */
  private View view2131296946;

  /**
   * Keeps the get-code button, which is only clicked and has no field on the activity.
   */
  private View view2131296547;

  /**
   * Keeps the submit button, which is only clicked and has no field on the activity.
   */
  private View view2131296551;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title,
        "field 'titleText'", TextView.class);
    // The top-left button is looked up once, then cast into the ImageButton field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.topbar_left_img, "field 'topLeftImage' and method 'onClick'");
    target.topLeftImage = Utils.castView(view, R.id.topbar_left_img, "field 'topLeftImage'", ImageButton.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.telNumEdit = Utils.findRequiredViewAsType(source, R.id.forgot_password_tel_num,
        "field 'telNumEdit'", EditText.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.forgot_password_username,
        "field 'userNameEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.forgot_password_password,
        "field 'passwordEdit'", EditText.class);
    target.passwordConfirmEdit = Utils.findRequiredViewAsType(source, R.id.forgot_password_password_confirm,
        "field 'passwordConfirmEdit'", EditText.class);
    target.identifyEdit = Utils.findRequiredViewAsType(source, R.id.forgot_password_identify,
        "field 'identifyEdit'", EditText.class);
    // Required lookups throw when the id is missing from the layout, and the description string
    // names the binding that failed.
    view = Utils.findRequiredView(source, R.id.forgot_password_get_identify, "method 'onClick'");
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity tells this click apart from the others by its view id, so all three listeners
    // can call the same onClick.
    view = Utils.findRequiredView(source, R.id.forgot_password_submit, "method 'onClick'");
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // this.target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleText = null;
    target.topLeftImage = null;
    target.telNumEdit = null;
    target.userNameEdit = null;
    target.passwordEdit = null;
    target.passwordConfirmEdit = null;
    target.identifyEdit = null;

    // Each listener is detached before its reference is dropped, so the views no longer hold the
    // anonymous listeners that point to the activity.
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
  }
}
