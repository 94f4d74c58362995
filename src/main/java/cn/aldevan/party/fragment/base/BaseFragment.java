package cn.aldevan.party.fragment.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.utils.logs.Logger;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.wtsoft.utils.statusbar.StatusBarUtil;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the app's fragments, with the same request protocol as BaseActivity: LoadDataThread runs
 * getDataFunction on a worker thread and httpHandlerResultData gets the reply body on the UI
 * thread. Replies that arrive after the fragment left its activity are dropped.
 */
public class BaseFragment extends Fragment {

    protected volatile Map<String, JSONObject> result;

    protected Logger logger = Logger.getLogger();

    protected Handler httpHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (!isAdded()) {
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
    public void onDestroy() {
        httpHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        return null;
    }

    protected void httpHandlerResultData(Message msg, JSONObject json) {
    }

    public class LoadDataThread implements Runnable {
        private final int what;

        public LoadDataThread(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            Map<String, JSONObject> map;
            try {
                map = getDataFunction(what, 0, 0, null);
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
     * Gives the placeholder view at the top of the page the status bar's height.
     */
    protected void initImmersionBar(View statusBarView) {
        if (statusBarView != null) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            int height = StatusBarUtil.getStatusBarHeight(getContext());
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                lp.height = height;
            }
            statusBarView.setLayoutParams(lp);
        }
    }
}
