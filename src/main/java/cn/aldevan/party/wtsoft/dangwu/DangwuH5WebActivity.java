/*
 * Opens, in its own activity, a web page whose URL comes in the "url" intent extra, and exposes a
 * DSBridge to its JavaScript. The bridge can read login data, scan, save a QR image, pick a photo
 * or file and upload it, close the keyboard, and close the activity. The scanner, photo picker and
 * file chooser are opened on this activity, so onActivityResult passes every result to their
 * handleResult methods to finish those bridge calls. A debug panel lets a typed URL be loaded
 * through confirm, and permissions are requested once the page is prepared.
 */
package cn.aldevan.party.wtsoft.dangwu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.app.App;
import cn.aldevan.party.utils.StringToQRCode;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.wtsoft.dialog.NetLoading;
import cn.aldevan.party.wtsoft.photopicker.dialog.PhotoPicker;
import cn.aldevan.party.wtsoft.photopicker.interfaces.PhotoPickerCallback;
import cn.aldevan.party.wtsoft.photopicker.model.Photo;
import cn.aldevan.party.wtsoft.utils.FileChooser;
import cn.aldevan.party.wtsoft.utils.PhoneUtil;
import cn.aldevan.party.wtsoft.utils.ScanUtils;
import cn.aldevan.party.wtsoft.utils.ToastUtils;
import cn.aldevan.party.wtsoft.utils.UploadUtils;
import cn.aldevan.party.wtsoft.utils.permission.PermissionCallback;
import cn.aldevan.party.wtsoft.utils.permission.PermissionUtil;
import cn.aldevan.party.wtsoft.web.interfaces.OnLoadOverListener;
import cn.aldevan.party.wtsoft.web.x5web.WebPageX5Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

public class DangwuH5WebActivity extends WebPageX5Activity {

    @BindView(R.id.debug_ll)
    LinearLayout debugLl;
    @BindView(R.id.url_et)
    EditText urlEt;
    private String url;

    @Override
    protected void beforeWebPagePrepare() {
        setCustomLayout(R.layout.activity_dangwu_h5_web, R.id.container_fl);
        // Read before onWebPagePrepared loads it; if the extra is absent this is null.
        url = getIntent().getStringExtra("url");
        // Binding runs after setCustomLayout, so debug_ll, url_et and confirm_bt are already in
        // the view tree.
        ButterKnife.bind(this);
    }

    @Override
    protected void onWebPagePrepared() {
        loadUrl(url);
        addDSBridge(new DSBridge(), null);
        requestPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each helper receives every result, along with the request and result codes, so any scan,
        // photo or file flow started from the bridge can complete.
        super.onActivityResult(requestCode, resultCode, data);
        ScanUtils.handleResult(requestCode, resultCode, data);
        PhotoPicker.handleResult(requestCode, resultCode, data);
        FileChooser.handleResult(DangwuH5WebActivity.this, requestCode, resultCode, data);
    }

    public void confirm(View view) {
        // Bound to confirm_bt; loads whatever URL text is typed in the debug field.
        loadUrl(urlEt.getText().toString());
    }

    /**
     * 进入页面显示加载框
     */
    private void showLoadDialogOnEnter() {
        DialogShow.showRoundProcessDialog(this);
        addOnLoadOverListener(new OnLoadOverListener() {
            @Override
            public void onLoadOver(boolean success, String url) {
                // Closes the dialog only when a load ends on a URL ending in "app/home". For
                // example, ".../app/home" closes it but ".../app/home/" does not.
                if (!TextUtils.isEmpty(url) && url.endsWith("app/home")) {
                    DialogShow.closeDialog();
                }

            }
        });
    }

    class DSBridge {
        static final String TAG = "DSBridge";

        @JavascriptInterface
        public String getLoginInfo(Object msg) {
            try {
                // Round-trips App.loginInfo through fastjson to get an editable object and adds
                // "username" from the "user" preferences (empty string if unset). Any failure
                // returns a fixed JSON with only msg.
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(App.loginInfo));
                SharedPreferences prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
                jsonObject.put("username", prefs.getString("username", ""));
                return JSON.toJSONString(jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
                return "{\"msg\":\"获取失败\"}";
            }
        }

        @JavascriptInterface
        public void customScan(Object msg, final CompletionHandler<String> completionHandler) {
            ScanUtils.get().callback(new ScanUtils.Callback() {
                @Override
                public void onOver(String result) {
                    if (completionHandler != null) {
                        completionHandler.complete(result);
                    }
                }
            }).open(DangwuH5WebActivity.this);
        }

        @SuppressLint("SimpleDateFormat")
        @JavascriptInterface
        public void saveQRCode(Object msg, final CompletionHandler<String> completionHandler) {
            // The file name comes from the current time to the second, in yyyyMMddHHmmss.png form.
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DangJianYun";
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
            StringToQRCode.saveQRCode(String.valueOf(msg), dirPath, fileName, new StringToQRCode.SaveCallback() {
                @Override
                public void callback(File file) {
                    if (completionHandler != null) {
                        Map<String, String> result = new HashMap<>();
                        // Both msg and path are always present; path is an empty string when
                        // saving failed.
                        if (file == null) {
                            result.put("msg", "保存失败");
                            result.put("path", "");
                        } else {
                            result.put("msg", "保存成功");
                            result.put("path", file.getPath());
                        }
                        completionHandler.complete(JSON.toJSONString(result));
                    }
                }
            });
        }

        @JavascriptInterface
        public void photoChooserByBase64(Object msg, final CompletionHandler<String> completionHandler) {
            // Limited to one photo. A null or empty result list still answers the page, with null
            // fileName and fileUrl.
            PhotoPicker.get().size(1).callback(new PhotoPickerCallback() {
                @Override
                public void onPickerOver(List<Photo> photoList) {
                    if (photoList == null || photoList.size() == 0) {
                        uploadFileAndCallback(null, completionHandler);
                    } else {
                        File file = new File(photoList.get(0).getSourcePath());
                        uploadFileAndCallback(file, completionHandler);
                    }
                }
            }).show(DangwuH5WebActivity.this);
        }

        @JavascriptInterface
        public void fileChooserByBase64(Object msg, final CompletionHandler<String> completionHandler) {
            FileChooser.get().callback(new FileChooser.Callback() {
                @Override
                public void onOver(String path) {
                    if (TextUtils.isEmpty(path)) {
                        uploadFileAndCallback(null, completionHandler);
                    } else {
                        File file = new File(path);
                        uploadFileAndCallback(file, completionHandler);
                    }
                }
            }).open(DangwuH5WebActivity.this);
        }

        @JavascriptInterface
        public void backToAppHome(Object msg) {
            // Closes the activity and returns nothing to the page, while goHomePage does the same
            // and also returns true.
            finish();
        }

        @JavascriptInterface
        public boolean goHomePage(Object msg) {
            finish();
            return true;
        }

        @JavascriptInterface
        public boolean closeKeyBoard(Object msg) {
            // Hides the soft keyboard using the web view's window token.
            PhoneUtil.closeKeyBoard(DangwuH5WebActivity.this, getWebView().getWindowToken());
            return true;
        }

    }

    /**
     * Replies {fileName, fileUrl} to the page. Without a handler nothing is uploaded. A null file
     * answers at once with both null. Otherwise the upload runs behind a loading overlay that is
     * hidden after the reply.
     */
    private void uploadFileAndCallback(File file, final CompletionHandler<String> completionHandler) {
        if (completionHandler != null) {
            final JSONObject result = new JSONObject();
            if (file == null) {
                result.put("fileName", null);
                result.put("fileUrl", null);
                completionHandler.complete(JSON.toJSONString(result));
            } else {
                result.put("fileName", file.getName());
                NetLoading.getInstance().show(DangwuH5WebActivity.this, "正在上传");
                UploadUtils.INS.startUpload(file, new UploadUtils.UpCompletionCallback() {
                    @Override
                    public void complete(String key, ResponseInfo responseInfo, JSONObject response) {
                        if (responseInfo.isOK()) {
                            // A non-empty callback key is used, else the response's "key", with
                            // "/" prepended; "x.png" becomes "/x.png". A failed upload sends
                            // fileUrl null.
                            String fileUrl = "/" + (!TextUtils.isEmpty(key) ? key : response.getString("key"));
                            result.put("fileUrl", fileUrl);
                        } else {
                            result.put("fileUrl", null);
                        }
                        completionHandler.complete(JSON.toJSONString(result));
                        NetLoading.getInstance().hide();
                    }
                });
            }
        }
    }

    private void requestPermissions() {
        // Requests permissions through PermissionUtil's xml() setting. If any are denied, a toast
        // is shown and the page keeps running.
        PermissionUtil.with(this).xml().callback(new PermissionCallback() {
            @Override
            public void callback(String[] deniedPermissions) {
                if (!PermissionUtil.arrayIsEmpty(deniedPermissions)) {
                    ToastUtils.show("有未允许的权限");
                }
            }
        }).request();
    }

}
