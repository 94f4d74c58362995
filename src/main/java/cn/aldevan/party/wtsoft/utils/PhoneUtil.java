/*
 * Closes the soft keyboard through InputMethodManager and silently does nothing when the context,
 * the window token or the service is missing.
 */
package cn.aldevan.party.wtsoft.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class PhoneUtil {

    /**
     * Hides the soft keyboard of the window that owns windowToken.
     */
    public static void closeKeyBoard(Context context, IBinder windowToken) {
        if (context == null || windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
