package cn.aldevan.party.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Device identity.
 */
public class DeviceUtils {

    /**
     * The phone's IMEI when the system gives it, else the ANDROID_ID, else "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (RuntimeException e) {
            // No READ_PHONE_STATE, or not allowed on this Android version.
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (RuntimeException e) {
                id = null;
            }
        }
        return id == null ? "" : id;
    }
}
