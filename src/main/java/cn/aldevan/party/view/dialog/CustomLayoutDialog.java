/*
 * Wraps a caller-built view in a title-less dialog that closes on an outside touch. Its window
 * gravity, width and animation style can be changed afterwards, and each setter does nothing while
 * the dialog has no window.
 */
package cn.aldevan.party.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing a given layout, whose window position, width and animation can be set.
 */
public class CustomLayoutDialog extends Dialog {

    private final View layoutView;

    public CustomLayoutDialog(Context context, int themeResId, View layout) {
        super(context, themeResId);
        this.layoutView = layout;
        // The title feature must be requested before setContentView; Android rejects feature
        // requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
    }

    public View getLayoutView() {
        return layoutView;
    }

    /**
     * Takes a style resource that holds the window's enter and exit animations.
     */
    public void setWindowAnimations(int styleRes) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(styleRes);
        }
    }

    public void setDialogGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    /**
     * Widens the window to the full screen width by editing and reapplying its layout attributes;
     * the height is left as it was.
     */
    public void setDialogWidthMATCH_PARENT() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }
}
