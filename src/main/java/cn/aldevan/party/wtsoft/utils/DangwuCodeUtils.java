package cn.aldevan.party.wtsoft.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when the party-affairs SMS code was last verified. A verification stays valid for
 * VALID_TIME; logging out resets it.
 */
public class DangwuCodeUtils {

    private static final String PREFS = "dangwu_code";
    private static final String KEY_LAST_VERIFY_TIME = "lastVerifyTime";
    /**
     * 30 minutes.
     */
    private static final long VALID_TIME = 30 * 60 * 1000L;

    /**
     * True while the last verification is still valid, so the code screen can be skipped.
     */
    public static boolean skipCodeAble(Context context) {
        long last = prefs(context).getLong(KEY_LAST_VERIFY_TIME, 0);
        long now = System.currentTimeMillis();
        return last > 0 && now >= last && now - last < VALID_TIME;
    }

    public static void updateLastVerifyTime(Context context) {
        prefs(context).edit().putLong(KEY_LAST_VERIFY_TIME, System.currentTimeMillis()).apply();
    }

    public static void resetLastVerifyTime(Context context) {
        prefs(context).edit().remove(KEY_LAST_VERIFY_TIME).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
