package cn.aldevan.party.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.utils.PreferencesUtil;
import cn.aldevan.party.utils.logs.Logger;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.view.dialog.confirm.ConfirmDialog;
import cn.aldevan.party.view.dialog.confirm.ConfirmInterface;
import cn.aldevan.party.wtsoft.utils.permission.PermissionUtil;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the app's screens. A request runs as {@code new Thread(new LoadDataThread(code)).start()}:
 * getDataFunction(code, …) is called on that thread, and its reply is handed to
 * httpHandlerResultData(msg, json) on the UI thread, with msg.what = code and json = the whole
 * reply body. A failed request (no map, or no body in it) is not handed on; the loading dialog is
 * closed instead.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The last reply fetched. Threads of the screen may also fill it and then send an empty message
     * with their code to httpHandler.
     */
    protected volatile Map<String, JSONObject> result;

    protected Logger logger = Logger.getLogger();

    protected PreferencesUtil preferencesUtil;

    protected Handler httpHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (isDestroyed()) {
                return;
            }
            Map<String, JSONObject> map = msg.obj instanceof Map ? (Map<String, JSONObject>) msg.obj : result;
            JSONObject json = map == null ? null : map.get(HttpConstants.RESULT);
            if (json == null) {
                DialogShow.closeDialog();
                return;
            }
            httpHandlerResultData(msg, json);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesUtil = new PreferencesUtil(this);
    }

    @Override
    protected void onDestroy() {
        httpHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Permission replies go to the PermissionUtil request that asked for them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.handleResult(requestCode, permissions, grantResults);
    }

    /**
     * Fetches the data of request {@code what}; runs on a worker thread. Returns the reply as
     * {HttpConstants.RESULT → body}, or null.
     */
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        return null;
    }

    /**
     * Handles the reply body of request msg.what on the UI thread.
     */
    protected void httpHandlerResultData(Message msg, JSONObject json) {
    }

    /**
     * Runs getDataFunction(what, 0, 0, obj) and posts its reply to httpHandler.
     */
    public class LoadDataThread implements Runnable {
        private final int what;
        private final Object obj;

        public LoadDataThread() {
            this(0, null);
        }

        public LoadDataThread(int what) {
            this(what, null);
        }

        public LoadDataThread(int what, Object obj) {
            this.what = what;
            this.obj = obj;
        }

        @Override
        public void run() {
            Map<String, JSONObject> map;
            try {
                map = getDataFunction(what, 0, 0, obj);
            } catch (RuntimeException e) {
                logger.e(e);
                map = null;
            }
            result = map;
            // A failed request carries an empty map, so the handler never takes another request's
            // reply from the shared field in its place.
            httpHandler.sendMessage(httpHandler.obtainMessage(what, 0, 0,
                    map == null ? Collections.<String, JSONObject>emptyMap() : map));
        }
    }

    /**
     * Shrinks the title text when it is long, so it stays on the top bar.
     */
    public void setTextSize(TextView title) {
        if (title == null) {
            return;
        }
        int length = title.getText() == null ? 0 : title.getText().length();
        if (length > 12) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (length > 8) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    public void confirmAction(String message, String okText, String cancelText, ConfirmInterface listener) {
        ConfirmDialog.confirmAction(this, message, okText, cancelText, listener);
    }

    /**
     * The update prompt: closes only through its buttons; onDismiss follows OK and Cancel.
     */
    public void updateConfirmAction(String message, String okText, String cancelText, ConfirmInterface listener) {
        ConfirmDialog.show(this, message, okText, cancelText, listener, false);
    }

    /**
     * Hides the soft keyboard of the given field.
     */
    public void dismissKeybroad(EditText et) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && et != null) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }
}
