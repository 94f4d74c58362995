package cn.aldevan.party.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.aldevan.party.party.BuildConfig;

/**
 * App-wide constants and version helpers.
 */
public class Utils {

    /**
     * Lowest level the Logger prints: VERBOSE:2, DEBUG:3 INFO:4 WARN:5 ERROR:6 ASSERT:7
     */
    public static int LOG_LEVEL = Log.DEBUG;

    /**
     * versionCode of the installed app (manifest), or BuildConfig's when the package is unknown.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : BuildConfig.VERSION_CODE;
    }

    /**
     * versionName of the installed app (manifest), or BuildConfig's when the package is unknown.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : BuildConfig.VERSION_NAME;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
