package cn.aldevan.party.wtsoft.utils.statusbar.light;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarLightUtil {

    /**
     * lightBar true = dark status bar icons and text (for a light background), false = light
     * ones. Returns false where the system has no such setting (before API 23).
     */
    public static boolean setStatusBarIsLight(Activity activity, boolean lightBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
