package cn.aldevan.party.wtsoft.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.aldevan.party.app.App;

/**
 * Short toasts on the application context. Callable from any thread: the toast is always shown on
 * the main thread. An empty message shows nothing.
 */
public class ToastUtils {

    private static Handler mainHandler;

    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg) || App.context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        synchronized (ToastUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
