/*
 * Wires LoginInActivity's views with ButterKnife. The constructor finds each view in the source
 * tree and stores the four field views on the activity. It also attaches a
 * DebouncingOnClickListener to six views, all forwarding to the activity's single onClick, which
 * switches on the view id. The view references are kept so unbind can detach every listener and
 * clear the activity's fields; unbind may run only once.
 */
package cn.aldevan.party.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.aldevan.party.R;

public class LoginInActivity_ViewBinding implements Unbinder {
    private LoginInActivity target;

    /**
     * Held only so unbind can remove the listener the constructor attached.
     */
    private View view2131296678;

    private View view2131296404;

    private View view2131296679;

    private View view2131296349;
    private View view2131296682;
    private View view2131297005;

    public LoginInActivity_ViewBinding(LoginInActivity target) {
        // Binds against the window's decor view, so setContentView must already have run;
        // LoginInActivity calls bind right after it in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public LoginInActivity_ViewBinding(final LoginInActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail when the id is missing or the view has another type; the quoted
        // text names the field in that error.
        target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'usernameEdit'", EditText.class);
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'passwordEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_forgot_password, "field 'forgotPasswdText' and method 'onClick'");
        target.forgotPasswdText = Utils.castView(view, R.id.login_forgot_password, "field 'forgotPasswdText'", TextView.class);
        view2131296678 = view;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'onClick'");
        target.checkBox = Utils.castView(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        view2131296404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The login button and the views after it get a listener but no field on the activity.
        view = Utils.findRequiredView(source, R.id.login_login, "method 'onClick'");
        view2131296679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131296349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // onClick has no case for R.id.logo, so its clicks end in the empty default.
        view = Utils.findRequiredView(source, R.id.logo, "method 'onClick'");
        view2131296682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'onClick'");
        view2131297005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LoginInActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that are
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.usernameEdit = null;
        target.passwordEdit = null;
        target.forgotPasswdText = null;
        target.checkBox = null;

        // Detaching the listeners drops their references to the activity.
        view2131296678.setOnClickListener(null);
        view2131296678 = null;
        view2131296404.setOnClickListener(null);
        view2131296404 = null;
        view2131296679.setOnClickListener(null);
        view2131296679 = null;
        view2131296349.setOnClickListener(null);
        view2131296349 = null;
        view2131296682.setOnClickListener(null);
        view2131296682 = null;
        view2131297005.setOnClickListener(null);
        view2131297005 = null;

    }
}
