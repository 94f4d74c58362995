/*
 * Hosts the dangwu web app in an X5 web page and exposes native features to its JavaScript through
 * a DSBridge object: login info, QR scanning and saving, photo and file picking with upload,
 * closing the keyboard, and leaving the page. beforeWebPagePrepare installs the custom layout and
 * binds views, then onWebPagePrepared loads the start page and registers the bridge. Pickers and
 * the scanner report back through onActivityResult.
 */
package cn.aldevan.party.wtsoft.dangwu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.app.App;
import cn.aldevan.party.party.BuildConfig;
import cn.aldevan.party.utils.StringToQRCode;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.wtsoft.dialog.NetLoading;
import cn.aldevan.party.wtsoft.photopicker.dialog.PhotoPicker;
import cn.aldevan.party.wtsoft.photopicker.interfaces.PhotoPickerCallback;
import cn.aldevan.party.wtsoft.photopicker.model.Photo;
import cn.aldevan.party.wtsoft.utils.FileChooser;
import cn.aldevan.party.wtsoft.utils.PhoneUtil;
import cn.aldevan.party.wtsoft.utils.ScanUtils;
import cn.aldevan.party.wtsoft.utils.UploadUtils;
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

public class DangwuH5Activity extends WebPageX5Activity {

    LinearLayout debugLl;
    EditText urlEt;

    @Override
    protected void beforeWebPagePrepare() {
        // Binding must follow setCustomLayout so debugLl and urlEt are found in the inflated
        // layout.
        setCustomLayout(R.layout.activity_dangwu_h5, R.id.container_fl);
        ButterKnife.bind(this);

        // the address box is for debug builds only: what it loads gets the bridge
        debugLl.setVisibility(BuildConfig.DEBUG ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onWebPagePrepared() {
        // The progress dialog shown after this stays up until a load reports a URL ending in
        // app/home.
        loadUrl("https://portal.example/app_new/");

        addDSBridge(new DSBridge(), null);
        showLoadDialogOnEnter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three helpers receive every result; this method does no filtering of requestCode
        // itself.
        ScanUtils.handleResult(requestCode, resultCode, data);
        PhotoPicker.handleResult(requestCode, resultCode, data);
        FileChooser.handleResult(this, requestCode, resultCode, data);

    }

    // Begin ·· onClick ··
    public void confirm(View view) {
        loadUrl(urlEt.getText().toString());

    }
    // End ·· onClick ··

    // Begin ·· Private Methods ··
    private void showLoadDialogOnEnter() {
        DialogShow.showRoundProcessDialog(this);
        addOnLoadOverListener(new OnLoadOverListener() {
            @Override
            public void onLoadOver(boolean success, String loadingUrl) {
                // The success flag is ignored and only the URL decides, so a load of any other
                // page leaves the dialog open.
                if (!TextUtils.isEmpty(loadingUrl) && loadingUrl.endsWith("app/home")) {
                    DialogShow.closeDialog();
                }
            }
        });
    }

    /**
     * Answers JavaScript with a JSON string of fileName and fileUrl. A null file completes at once
     * with both null. Otherwise the file is uploaded under a loading overlay, and fileUrl becomes
     * "/" plus the callback key, or plus the response's key when that is empty; key "a.png" gives
     * "/a.png". A failed upload keeps fileName and sets fileUrl null. With a null handler nothing
     * is uploaded.
     */
    private void uploadFileAndCallback(File file, final CompletionHandler<String> handler) {
        if (handler != null) {
            final JSONObject result = new JSONObject();
            if (file == null) {
                result.put("fileName", null);
                result.put("fileUrl", null);
                handler.complete(JSON.toJSONString(result));
            } else {
                result.put("fileName", file.getName());
                NetLoading.getInstance().show(DangwuH5Activity.this, "正在上传");
                UploadUtils.INS.startUpload(file, new UploadUtils.UpCompletionCallback() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            String fileUrl = "/" + (TextUtils.isEmpty(key) ? response.getString("key") : key);
                            result.put("fileUrl", fileUrl);
                        } else {
                            result.put("fileUrl", null);
                        }
                        // The overlay is hidden only after the handler is completed, whatever the
                        // upload outcome.
                        handler.complete(JSON.toJSONString(result));
                        NetLoading.getInstance().hide();
                    }
                });
            }
        }
    }
    // End ·· Private Methods ··

    // Begin ·· Inner Class ··
    class DSBridge {
        final static String TAG = "DSBridge";

        @JavascriptInterface
        public String getLoginInfo(Object msg) {
            String res;
            try {
                // Round-trips App.loginInfo through JSON to get a mutable object, then adds the
                // username saved in the "user" preferences, or an empty string when none is
                // stored. Any failure returns a fixed message object instead.
                JSONObject json = JSON.parseObject(JSON.toJSONString(App.loginInfo));
                SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                json.put("username", sp.getString("username", ""));

                res = JSON.toJSONString(json);
            } catch (Throwable t) {
                t.printStackTrace();
                res = "{\"msg\":\"获取失败\"}";
            }
            return res;
        }


        @JavascriptInterface
        public void customScan(Object msg, final CompletionHandler<String> handler) {
            // The handler receives whatever string the scanner passes to onOver once its result
            // arrives through onActivityResult.
            ScanUtils.get().callback(new ScanUtils.Callback() {
                @Override
                public void onOver(String result) {
                    if (handler != null) {
                        handler.complete(result);
                    }
                }
            }).open(DangwuH5Activity.this);
        }

        @JavascriptInterface
        public void saveQRCode(Object msg, final CompletionHandler<String> handler) {
            // The QR text is msg as a string, saved to a DangJianYun folder on external storage
            // under a yyyyMMddHHmmss name, so two saves within one second share a name. JavaScript
            // receives msg and path, with an empty path when no file comes back.
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DangJianYun";
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
            StringToQRCode.saveQRCode(String.valueOf(msg), dir, fileName, new StringToQRCode.SaveCallback() {
                @Override
                public void callback(File file) {
                    if (handler != null) {
                        Map<String, String> map = new HashMap<>();
                        if (file == null) {
                            map.put("msg", "保存失败");
                            map.put("path", "");
                        } else {
                            map.put("msg", "保存成功");
                            map.put("path", file.getPath());
                        }
                        handler.complete(JSON.toJSONString(map));
                    }
                }
            });
        }

        @JavascriptInterface
        public void photoChooserByBase64(Object msg, final CompletionHandler<String> handler) {
            // Limits the picker to one photo; a null or empty list still answers JavaScript, with
            // null fileName and fileUrl.
            PhotoPicker.get().size(1).callback(new PhotoPickerCallback() {
                @Override
                public void onPickerOver(List<Photo> photos) {
                    if (photos == null || photos.size() == 0) {
                        uploadFileAndCallback(null, handler);
                    } else {
                        File file = new File(photos.get(0).getSourcePath());
                        uploadFileAndCallback(file, handler);
                    }
                }
            }).show(DangwuH5Activity.this);
        }

        @JavascriptInterface
        public void fileChooserByBase64(Object msg, final CompletionHandler<String> handler) {
            FileChooser.get().callback(new FileChooser.Callback() {
                @Override
                public void onOver(String filePath) {
                    // An empty path gets the same null reply as an empty photo pick.
                    if (TextUtils.isEmpty(filePath)) {
                        uploadFileAndCallback(null, handler);
                    } else {
                        File file = new File(filePath);
                        uploadFileAndCallback(file, handler);
                    }
                }
            }).open(DangwuH5Activity.this);
        }

        @JavascriptInterface
        public boolean backToAppHome(Object msg) {
            finish();
            return true;
        }

        @JavascriptInterface
        public boolean closeKeyBoard(Object msg) {
            PhoneUtil.closeKeyBoard(DangwuH5Activity.this, getWebView().getWindowToken());
            return true;
        }

        // End ·· Inner Class ··
    }
}
