/*
 * Runs an upload in two steps on a new background thread: a token fetch from the server, then a
 * Qiniu put of the file. A missing token short-cuts to an invalid-token ResponseInfo posted to the
 * main thread. Otherwise the upload host is chosen, a fresh UploadManager is built for it, and
 * Qiniu's org.json answer is converted to fastjson before it reaches the callback.
 */
package cn.aldevan.party.wtsoft.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.aldevan.party.service.HttpConstants;
import cn.aldevan.party.service.HttpDataService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.Map;

/**
 * Uploads a file to Qiniu with a token from the app's server (GET_QINIU_UP_TOKEN, answer
 * {"token": …, "uploadUrl": …}). The upload goes to the system property "party.upload" when it is
 * set, otherwise to the answer's uploadUrl. The callback runs on the main thread; key is the
 * stored file's key.
 */
public enum UploadUtils {
    /**
     * The single enum constant is the shared instance; it holds no state, and each call builds its
     * own thread and upload manager.
     */
    INS;

    public void startUpload(final File file, final UpCompletionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = null;
                String uploadUrl = null;
                try {
                    // A call made on this worker thread; a RuntimeException is logged and handled
                    // like a missing token.
                    Map<String, org.json.JSONObject> result = HttpDataService.getQiNiuToken();
                    org.json.JSONObject json = result == null ? null : result.get(HttpConstants.RESULT);
                    if (json != null) {
                        // optString with a null fallback gives null for an absent key, which the
                        // isEmpty check below catches.
                        token = json.optString("token", null);
                        uploadUrl = json.optString("uploadUrl", null);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // A null or empty token ends here; the callback then gets a null key and a null
                // response.
                if (TextUtils.isEmpty(token)) {
                    final ResponseInfo info = ResponseInfo.invalidToken("no upload token");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.complete(null, info, null);
                        }
                    });
                    return;
                }
                // The system property wins over the server's uploadUrl; when neither is set, host
                // is null and Qiniu's default zone stays.
                String host = System.getProperty("party.upload", uploadUrl);
                // A null key leaves the name of the stored file to Qiniu and the token; the last
                // null means no extra upload options.
                uploadManager(host).put(file, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                        // Reparsed from the text form so callers get a fastjson object; a null
                        // response stays null.
                        JSONObject fastResponse = response == null ? null : JSON.parseObject(response.toString());
                        callback.complete(key, info, fastResponse);
                    }
                }, null);
            }
        }).start();
    }

    /**
     * host is a URL such as "https://upload-z2.qbox.me" or "http://127.0.0.1:8080"; without one
     * Qiniu picks its own upload host.
     */
    private UploadManager uploadManager(String host) {
        Configuration.Builder builder = new Configuration.Builder();
        if (!TextUtils.isEmpty(host)) {
            Uri uri = Uri.parse(host.contains("://") ? host : "https://" + host);
            // A string with no parsable host leaves the default configuration.
            if (!TextUtils.isEmpty(uri.getHost())) {
                String domain = uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
                builder.zone(new FixedZone(new String[]{domain}))
                        .useHttps("https".equalsIgnoreCase(uri.getScheme()));
            }
        }
        return new UploadManager(builder.build());
    }

    public interface UpCompletionCallback {
        void complete(String key, ResponseInfo info, JSONObject response);
    }
}
