package cn.aldevan.party.wtsoft.utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.aldevan.party.wtsoft.utils.statusbar.light.StatusBarLightUtil;

public class StatusBarUtil {

    /**
     * The content is laid out under a transparent status bar. The screen puts its own view of
     * getStatusBarHeight() at the top where it wants the bar's space.
     */
    public static void immerseStatusBar(Activity activity) {
        setTranslucentStatusBar(activity);
    }

    /**
     * Height of the status bar in pixels (24dp when the system does not say).
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
        if (height <= 0) {
            height = (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
        }
        return height;
    }

    /**
     * Makes the status bar white with dark icons where the system can (API 23+). Returns true when
     * that was done; the caller then uses its light theme.
     */
    public static boolean setStatusBarIsLight(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        return StatusBarLightUtil.setStatusBarIsLight(activity, true);
    }

    /**
     * Transparent status bar with the content drawn behind it.
     */
    public static void setTranslucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
