package cn.aldevan.party.view.dialog.confirm;

import android.content.DialogInterface;

/**
 * Buttons of the confirm dialog. onDismiss comes after either button, and when the dialog is
 * closed in any other way.
 */
public interface ConfirmInterface {

    void onOkButton();

    void onCancelButton();

    void onDismiss(DialogInterface dialog);
}
