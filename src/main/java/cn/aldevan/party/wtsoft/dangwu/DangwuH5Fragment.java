/*
 * Hosts a web page inside a fragment, placed behind an SMS verification panel.
 * beforeWebPagePrepare sets the layout, binds views and registers on EventBus. The page is loaded
 * in onWebPagePrepared, which a bus message with what 10004 also triggers. Unless DangwuCodeUtils
 * allows skipping, the verify panel is shown instead of the web container. Its buttons start
 * LoadDataThread with GET_CODE or CONFIRM; getDataFunction maps those codes to HttpDataService
 * calls, and httpHandlerResultData acts on the JSON reply. The DSBridge object gives the page's
 * JavaScript login data, scanning, QR saving and single photo or file upload.
 */
package cn.aldevan.party.wtsoft.dangwu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.aldevan.party.R;
import cn.aldevan.party.app.App;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.GsonUtil;
import cn.aldevan.party.utils.StringToQRCode;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.wtsoft.dialog.NetLoading;
import cn.aldevan.party.wtsoft.photopicker.dialog.PhotoPicker;
import cn.aldevan.party.wtsoft.photopicker.interfaces.PhotoPickerCallback;
import cn.aldevan.party.wtsoft.photopicker.model.Photo;
import cn.aldevan.party.wtsoft.utils.CountDown;
import cn.aldevan.party.wtsoft.utils.DangwuCodeUtils;
import cn.aldevan.party.wtsoft.utils.FileChooser;
import cn.aldevan.party.wtsoft.utils.ScanUtils;
import cn.aldevan.party.wtsoft.utils.ToastUtils;
import cn.aldevan.party.wtsoft.utils.UploadUtils;
import cn.aldevan.party.wtsoft.web.interfaces.OnLoadOverListener;
import cn.aldevan.party.wtsoft.web.x5webf.WebPageX5Fragment;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.qiniu.android.http.ResponseInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class DangwuH5Fragment extends WebPageX5Fragment {

    private static final String TAG = "DangWu";
    /**
     * Set in beforeWebPagePrepare so that onDestroyView can release the same bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.container_fl)
    FrameLayout container_fl;
    /**
     * The click listener passes these codes to LoadDataThread, and getDataFunction and
     * httpHandlerResultData switch on them, so all three places must agree on the values.
     */
    private static final int GET_CODE = 6546;
    private static final int CONFIRM = 6547;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the bind and register in beforeWebPagePrepare. Without the unregister,
        // the bus would keep this fragment and keep delivering events to its destroyed views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void beforeWebPagePrepare() {
        // The layout must be set before ButterKnife.bind, because binding looks up container_fl
        // inside useContentView.
        setCustomLayout(R.layout.activity_dangwu_h5, R.id.container_fl);
        unbinder = ButterKnife.bind(this, useContentView);
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message message) {
        // Only a message with what 10004 reruns page setup, which reloads the URL and adds the
        // bridge again. Any other Message posted on the bus is ignored here.
        if (message.what == 10004) {
            onWebPagePrepared();
        }
    }

    @Override
    protected void onWebPagePrepared() {
        loadUrl(" https://party-h5.example/app_new/");
        addDSBridge(new DSBridge(), null);
        // The dialog opened here closes on the first load-over callback, whether or not the load
        // succeeded.
        showLoadDialogOnEnter();
        llConfirmNumView = useContentView.findViewById(R.id.llConfirmNumView);
        container_fl = useContentView.findViewById(R.id.container_fl);
        Log.d(TAG, "-----dangwuCodeUtils---" + DangwuCodeUtils.skipCodeAble(getActivity()));
        // If skipping is allowed, the web container is shown at once. Otherwise only the verify
        // panel is visible, and the container is revealed after a successful CONFIRM reply.
        if (DangwuCodeUtils.skipCodeAble(getActivity())) {
            llConfirmNumView.setVisibility(View.GONE);
            container_fl.setVisibility(View.VISIBLE);
        } else {
            llConfirmNumView.setVisibility(View.VISIBLE);
            container_fl.setVisibility(View.GONE);
            initConfirmNumAbout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class DSBridge {
        static final String TAG = "DSBridge";

        @JavascriptInterface
        public String getLoginInfo(Object msg) {
            try {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(App.loginInfo));
                SharedPreferences prefs = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                jsonObject.put("username", prefs.getString("username", ""));
                // Only the key names are logged, not the values.
                Log.d(TAG, "---将要传递给h5的参数----" + jsonObject.keySet());
                return JSON.toJSONString(jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
                return "{\"msg\":\"获取失败\"}";
            }
        }

        @JavascriptInterface
        public void customScan(Object msg, final CompletionHandler<String> completionHandler) {
            // The scanner's result string goes to the page unchanged; nothing is sent if the page
            // passed no handler.
            ScanUtils.get().callback(new ScanUtils.Callback() {
                @Override
                public void onOver(String result) {
                    if (completionHandler != null) {
                        completionHandler.complete(result);
                    }
                }
            }).open(getActivity());
        }

        @SuppressLint("SimpleDateFormat")
        @JavascriptInterface
        public void saveQRCode(Object msg, final CompletionHandler<String> completionHandler) {
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DangJianYun";
            // Names follow yyyyMMddHHmmss.png, so they are unique only to the second; a second
            // save within the same second gets the same name.
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
            // The page argument is turned into QR content with String.valueOf, so a null argument
            // becomes the text "null".
            StringToQRCode.saveQRCode(String.valueOf(msg), dirPath, fileName, new StringToQRCode.SaveCallback() {
                @Override
                public void callback(File file) {
                    if (completionHandler != null) {
                        Map<String, String> result = new HashMap<>();
                        // The page always gets both keys: a failed save gives an empty path, not a
                        // missing one.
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
            Log.d(TAG, "----photoChooserByBase64-----");
            // size(1) limits the pick to one photo. A null or empty list still answers the page,
            // with null fileName and fileUrl.
            PhotoPicker.get().size(1).callback(new PhotoPickerCallback() {
                @Override
                public void onPickerOver(List<Photo> photoList) {
                    Log.d(TAG, "-----" + GsonUtil.toJsonString(photoList));
                    if (photoList == null || photoList.size() == 0) {
                        uploadFileAndCallback(null, completionHandler);
                    } else {
                        File file = new File(photoList.get(0).getSourcePath());
                        uploadFileAndCallback(file, completionHandler);
                    }
                }
            }).show(getActivity());
        }

        @JavascriptInterface
        public void fileChooserByBase64(Object msg, final CompletionHandler<String> completionHandler) {
            FileChooser.get().callback(new FileChooser.Callback() {
                @Override
                public void onOver(String path) {
                    // A cancelled or empty pick is reported like an empty photo pick, through
                    // uploadFileAndCallback with null.
                    if (TextUtils.isEmpty(path)) {
                        uploadFileAndCallback(null, completionHandler);
                    } else {
                        File file = new File(path);
                        uploadFileAndCallback(file, completionHandler);
                    }
                }
            }).open(getActivity());
        }

        @JavascriptInterface
        public boolean backToAppHome(Object msg) {
            return true;
        }
    }

    private void initConfirmNumAbout() {
        codeEt = useContentView.findViewById(R.id.code_et);
        getCodeTv = useContentView.findViewById(R.id.get_code_tv);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.get_code_tv:
                        // Disabled until the reply arrives. httpHandlerResultData re-enables it on
                        // failure and hands it to CountDown on success, so repeated taps cannot
                        // send several codes at once.
                        getCodeTv.setClickable(false);
                        new Thread(new DangwuH5Fragment.LoadDataThread(GET_CODE)).start();
                        break;
                    case R.id.confirm_tv:
                        // An empty code field stops here with a toast, and no CONFIRM request is
                        // made.
                        if (TextUtils.isEmpty(codeEt.getText().toString())) {
                            ToastUtils.show("请输入验证码");
                            return;
                        }
                        new Thread(new DangwuH5Fragment.LoadDataThread(CONFIRM)).start();
                        break;
                }
            }
        };
        useContentView.findViewById(R.id.get_code_tv).setOnClickListener(listener);
        useContentView.findViewById(R.id.confirm_tv).setOnClickListener(listener);
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case GET_CODE:
                return HttpDataService.sendSMSParty();
            case CONFIRM:
                return HttpDataService.verifySMSParty(codeEt.getText().toString());
        }
        return super.getDataFunction(what, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject jsonObject) {

        // The dialog is closed for every reply before the code is checked. A what value other than
        // the two codes does nothing more.
        DialogShow.closeDialog();
        switch (msg.what) {
            case GET_CODE:
                try {
                    // nRes == 1 means success; otherwise vcRes holds the text shown to the user. A
                    // missing field or a null reply throws and lands in the catch.
                    if (jsonObject.getInt("nRes") == 1) {
                        CountDown.with(getCodeTv).start();
                        KeyboardUtils.showSoftInput(codeEt);
                    } else {
                        getCodeTv.setClickable(true);
                        ToastUtils.show(jsonObject.getString("vcRes"));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // The catch must also re-enable the button, or a failed send would leave it
                    // unclickable for good.
                    getCodeTv.setClickable(true);
                    ToastUtils.show("验证码发送失败");
                }
                break;
            case CONFIRM:
                try {
                    if (jsonObject.getInt("nRes") == 1) {
                        // Saves the verification time, then swaps the verify panel for the web
                        // container in the same step as onWebPagePrepared's skip branch.
                        DangwuCodeUtils.updateLastVerifyTime(getActivity());
                        llConfirmNumView.setVisibility(View.GONE);
                        container_fl.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show(jsonObject.getString("vcRes"));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    ToastUtils.show("验证码验证失败");
                }
                break;
        }
    }

    //验证码确认部分
    LinearLayout llConfirmNumView;//确认验证码
    EditText codeEt;//验证码
    TextView getCodeTv;//获取验证码

    /**
     * 进入页面显示加载框
     */
    private void showLoadDialogOnEnter() {
        // The progress dialog stays up until addOnLoadOverListener reports the first page load
        // finishing.
        DialogShow.showRoundProcessDialog(getActivity());
        addOnLoadOverListener(new OnLoadOverListener() {
            @Override
            public void onLoadOver(boolean success, String url) {
                DialogShow.closeDialog();
            }
        });
    }

    /**
     * Answers the page with a JSON object {fileName, fileUrl}. With no handler nothing is uploaded
     * at all. A null file answers at once with both null. Otherwise fileName is set first and
     * fileUrl after the upload callback.
     */
    private void uploadFileAndCallback(File file, final CompletionHandler<String> completionHandler) {
        if (completionHandler != null) {
            Log.d(TAG, "----uploadFileAndCallback----");
            final com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
            if (file == null) {
                result.put("fileName", null);
                result.put("fileUrl", null);
                completionHandler.complete(JSON.toJSONString(result));
            } else {
                result.put("fileName", file.getName());
                NetLoading.getInstance().show(getActivity(), "正在上传");
                UploadUtils.INS.startUpload(file, new UploadUtils.UpCompletionCallback() {
                    @Override
                    public void complete(String key, ResponseInfo responseInfo, com.alibaba.fastjson.JSONObject response) {
                        if (responseInfo.isOK()) {
                            // The upload key wins when non-empty, else the response's "key"; a key
                            // of "a/b.png" yields "/a/b.png". A failed upload keeps fileName but
                            // sets fileUrl to null.
                            String fileUrl = "/" + (!TextUtils.isEmpty(key) ? key : response.getString("key"));
                            result.put("fileUrl", fileUrl);
                        } else {
                            result.put("fileUrl", null);
                        }
                        completionHandler.complete(JSON.toJSONString(result));
                        // The loading overlay is hidden only after the page has been answered, on
                        // success and on failure alike.
                        NetLoading.getInstance().hide();
                    }
                });
            }
        }
    }

    /**
     * 返回事件
     */
    public void onBack(Callable callback) {
        // Steps back through web history while there is any. Only at the first page is callback
        // run, and exceptions it throws are printed, not rethrown.
        if (tWebView.canGoBack()) {
            tWebView.goBack();
        } else {
            try {
                callback.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
