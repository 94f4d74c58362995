/*
 * Keeps a single lazily made instance that holds at most one Dialog at a time. show first closes
 * any held dialog, then builds in code a dark rounded panel with a spinner and the message and
 * shows it, unless the context is null or a finishing Activity. hide dismisses and drops the held
 * dialog. The user cannot cancel the dialog, so only hide closes it.
 */
package cn.aldevan.party.wtsoft.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One shared "working" dialog: a spinner with a message. show() replaces a dialog that is still
 * showing; hide() closes it and is safe when none is showing.
 */
public class NetLoading {

    private static NetLoading instance;

    private Dialog dialog;

    private NetLoading() {
    }

    /**
     * Synchronized, so concurrent first calls still create just one instance.
     */
    public static synchronized NetLoading getInstance() {
        if (instance == null) {
            instance = new NetLoading();
        }
        return instance;
    }

    public void show(Context context, String msg) {
        hide();
        // The old dialog is closed before this check, so a rejected show still leaves nothing
        // showing.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp of padding; at density 2 that is 40 px around the panel and 20 px above the text.
        int pad = (int) (20 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        content.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        content.addView(progressBar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));

        TextView messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setTextSize(14);
        messageTv.setText(msg);
        messageTv.setPadding(0, pad / 2, 0, 0);
        content.addView(messageTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // The title feature must be requested before setContentView adds the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the rounded panel visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (RuntimeException e) {
                // The window's activity is already gone.
                e.printStackTrace();
            }
            // Dropped even if dismiss failed, so the next show starts fresh.
            dialog = null;
        }
    }
}
