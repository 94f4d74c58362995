/*
 * Connects LoginFragment to its inflated layout: the constructor finds each view by id, stores it
 * in the fragment's fields and routes clicks on the forgot-password text and the login button to
 * the fragment's onClick. unbind reverses this by clearing the fields and listeners, and it may be
 * called only once.
 */
package cn.aldevan.party.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View forgotPasswdView;
  private View loginView;

  /**
   * Each lookup throws if the id is absent or the view is of the wrong type, so the layout must
   * contain all four views.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'usernameEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'passwordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_forgot_password, "field 'forgotPasswdText' and method 'onClick'");
    target.forgotPasswdText = Utils.castView(view, R.id.login_forgot_password, "field 'forgotPasswdText'", TextView.class);
    forgotPasswdView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'statusBarHeight'");
    view = Utils.findRequiredView(source, R.id.login_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // target is set to null on the first call, so a second unbind fails here at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEdit = null;
    target.passwordEdit = null;
    target.forgotPasswdText = null;
    target.statusBarHeight = null;

    // The listeners are detached so the old views no longer reference the fragment.
    forgotPasswdView.setOnClickListener(null);
    forgotPasswdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
