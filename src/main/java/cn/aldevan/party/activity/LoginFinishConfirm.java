/*
 * Confirm-dialog callback for the login screen. Only dismissal does anything: it runs the
 * activity's refreshEventBusPost, while OK and Cancel have empty bodies.
 */
package cn.aldevan.party.activity;

import android.content.DialogInterface;

import cn.aldevan.party.view.dialog.confirm.ConfirmInterface;

class LoginFinishConfirm implements ConfirmInterface {
    final LoginInActivity activity;

    LoginFinishConfirm(LoginInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOkButton() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.refreshEventBusPost();
    }

    @Override
    public void onCancelButton() {
    }

}
