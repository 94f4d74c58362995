// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): registration id and tags kept on the device; no push connection.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The registration id is made on the first request and kept in the app's preferences, so it stays
 * the same across starts. Tags are kept there too; setTags answers code 0 on the main thread.
 */
public class JPushInterface {

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_TAGS = "tags";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init, registration id " + getRegistrationID(context));
        }
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        final Set<String> kept = tags == null ? new HashSet<String>() : new HashSet<>(tags);
        prefs(context).edit().putStringSet(KEY_TAGS, kept).apply();
        if (debugMode) {
            Log.d(TAG, "tags " + kept);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, null, kept);
                }
            });
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
