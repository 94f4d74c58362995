/*
 * Builds and shows an AlertDialog with a message, an OK button and an optional cancel button,
 * forwarding each button and the dismissal to a ConfirmInterface. confirmAction is the cancellable
 * shortcut to show.
 */
package cn.aldevan.party.view.dialog.confirm;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A message with an OK button and an optional cancel button.
 */
public class ConfirmDialog {

    /**
     * @param cancelText null = no cancel button
     * @param listener   may be null
     */
    public static void confirmAction(Context context, String message, String okText, String cancelText,
                                     ConfirmInterface listener) {
        // Always cancellable, so the back key also closes it.
        show(context, message, okText, cancelText, listener, true);
    }

    /**
     * Like confirmAction, with cancellable = false the dialog only closes through its buttons.
     */
    public static AlertDialog show(Context context, String message, String okText, String cancelText,
                                   final ConfirmInterface listener, boolean cancellable) {
        // With cancellable false, the back key cannot close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancellable)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every callback checks for null, so a null listener just shows a dialog
                        // that closes.
                        if (listener != null) {
                            listener.onOkButton();
                        }
                    }
                });
        // A null cancelText leaves out the negative button entirely; an empty string still adds
        // one.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancelButton();
                    }
                }
            });
        }
        // AlertDialog dismisses itself after a button tap, so onDismiss follows onOkButton or
        // onCancelButton, and also fires on back-key closes.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
        AlertDialog dialog = builder.create();
        // Set after create, so even a cancellable dialog ignores touches outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Returned so the caller can dismiss it from code.
        return dialog;
    }
}
