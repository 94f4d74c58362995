package cn.aldevan.party.jpush.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * JPush helpers: the app key from the manifest and a network check.
 */
public class JPushUtil {

    public static final String KEY_APP_KEY = "JPUSH_APPKEY";

    /**
     * The JPUSH_APPKEY meta-data of the application, or null when it is not set.
     */
    public static String getAppKey(Context context) {
        String appKey = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null) {
                Object value = metaData.get(KEY_APP_KEY);
                if (value != null) {
                    appKey = String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            appKey = null;
        }
        return appKey;
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
