package cn.aldevan.party.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import cn.aldevan.party.R;

/**
 * The round "loading" dialog shown while a request runs. Only one is shown at a time.
 */
public class DialogShow {

    private static Dialog dialog;

    /**
     * Shows the loading dialog over the given screen (closing an earlier one first). Back closes it.
     */
    public static void showRoundProcessDialog(Context context) {
        closeDialog();
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_round_progress);
        if (d.getWindow() != null) {
            // The layout draws its own rounded dark panel.
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(false);
        try {
            d.show();
            dialog = d;
        } catch (RuntimeException e) {
            // The screen's window is gone.
            dialog = null;
        }
    }

    /**
     * Closes the loading dialog; does nothing when none is shown.
     */
    public static void closeDialog() {
        Dialog d = dialog;
        dialog = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (RuntimeException e) {
                // The window was already detached.
            }
        }
    }
}
