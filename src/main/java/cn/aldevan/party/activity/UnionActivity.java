/*
 * Hosts a web portal page and answers the page's bridge calls: it shows a share sheet, shows or
 * hides a status-bar spacer, closes itself, opens download links in a browser, and lets the user
 * pick a photo or file to upload. Each DSBridge method first parses its message into a field
 * (navigationBar, shareBean or uploadFileBean). It then either posts a code to handler or opens a
 * picker, and the handler code or picker callback reads that field later. Upload results, or a
 * null fileJson for a cancelled or oversized pick, go back to the page through the
 * CompletionHandler passed with the call. Picker selections come back through onActivityResult.
 */
package cn.aldevan.party.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.DownloadFileBean;
import cn.aldevan.party.bean.NavigationBarBean;
import cn.aldevan.party.bean.ShareBean;
import cn.aldevan.party.bean.UploadFileBean;
import cn.aldevan.party.utils.CompressUtils;
import cn.aldevan.party.utils.GsonUtil;
import cn.aldevan.party.view.dialog.CustomLayoutDialog;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.wtsoft.dialog.NetLoading;
import cn.aldevan.party.wtsoft.photopicker.dialog.PhotoPicker;
import cn.aldevan.party.wtsoft.photopicker.interfaces.PhotoPickerCallback;
import cn.aldevan.party.wtsoft.photopicker.model.Photo;
import cn.aldevan.party.wtsoft.utils.FileChooser;
import cn.aldevan.party.wtsoft.utils.ToastUtils;
import cn.aldevan.party.wtsoft.utils.statusbar.StatusBarUtil;
import cn.aldevan.party.wtsoft.web.interfaces.OnLoadOverListener;
import cn.aldevan.party.wtsoft.web.x5web.WebPageX5Activity;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import wendu.dsbridge.CompletionHandler;

public class UnionActivity extends WebPageX5Activity implements View.OnClickListener {

    /**
     * Set in initData and used as the host activity when the photo picker or file chooser is
     * shown.
     */
    private Activity mActivity;
    private CustomLayoutDialog shareDialog;

    /**
     * Holds the last share request from the page. It stays null until the page calls share, and
     * showShare reads it when a platform button is tapped.
     */
    private ShareBean shareBean;
    /**
     * Holds the upload URL and token from the most recent picker request. Each photo or file
     * request overwrites it.
     */
    private UploadFileBean uploadFileBean;

    private NavigationBarBean navigationBar;
    private View statusBar;

    /**
     * This handler is created while the activity is constructed, so it runs on the main thread,
     * and bridge calls post here so dialog and view changes happen there. Code 1 shows the share
     * sheet, 2 dismisses it, and 3 applies navigationBar.isShow to the spacer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    shareDialog.show();
                    break;
                case 2:
                    shareDialog.cancel();
                    break;
                case 3:
                    // Relies on isShowNavigationBar having stored navigationBar before it posted
                    // code 3.
                    statusBar.setVisibility(navigationBar.isShow ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Makes the status bar immersive before the base setup runs. The statusBar spacer sized in
        // beforeWebPagePrepare then keeps content clear of the system bar.
        StatusBarUtil.immerseStatusBar(this);
        super.initView(savedInstanceState);

        //初始化分享对话框
        initDialog();
    }

    @Override
    protected void onWebPagePrepared() {
        initData();
    }

    @Override
    protected void beforeWebPagePrepare() {
        // Installs this layout with its web view id and sets the spacer's height to the system
        // status-bar height. Handler code 3 later hides or shows this same view.
        setCustomLayout(R.layout.activity_union, R.id.union_webview);
        statusBar = findViewById(R.id.statusBar);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBar.setLayoutParams(statusBarParams);
    }

    private void initData() {
        mActivity = this;

        // The bridge is registered alongside the page load so the page's calls reach DSBridge. The
        // loading dialog shown next is closed by a load-over listener.
        loadUrl("https://portal.example/app");
        addDSBridge(new DSBridge(), null); //js与android原生交互
        showLoadDialogOnEnter(); //进入逻辑时如果加载webview, 则调用
    }

    private void initDialog() {
        // The share sheet is built once and reused. Its cancel button and three platform buttons
        // all route to onClick.
        shareDialog = new CustomLayoutDialog(UnionActivity.this, R.style.DialogTheme, View.inflate(UnionActivity.this, R.layout.dialog_share, null));
        //设置动画
        shareDialog.setWindowAnimations(R.style.dialog_translation_animations);
        //位置
        shareDialog.setDialogGravity(Gravity.BOTTOM);
        //宽度
        shareDialog.setDialogWidthMATCH_PARENT();
        //事件监听
        shareDialog.getLayoutView().findViewById(R.id.tvCancel).setOnClickListener(this);
        shareDialog.getLayoutView().findViewById(R.id.tvShareQQ).setOnClickListener(this);
        shareDialog.getLayoutView().findViewById(R.id.ivShareWechat).setOnClickListener(this);
        shareDialog.getLayoutView().findViewById(R.id.tvShareWechatMoments).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each platform button passes its ShareSDK platform name to showShare, and the sheet is
        // not closed here. Cancel posts code 2 instead of dismissing the dialog directly.
        switch (v.getId()) {
            case R.id.tvShareQQ:
                //分享至QQ好友
                showShare(QQ.NAME);
                break;
            case R.id.ivShareWechat:
                //分享至微信好友
                showShare(Wechat.NAME);
                break;
            case R.id.tvShareWechatMoments:
                //分享至微信朋友圈
                showShare(WechatMoments.NAME);
                break;
            case R.id.tvCancel:
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
                break;
        }
    }

    /**
     * 显示加载对话框, 页面加载结束后自动隐藏
     */
    private void showLoadDialogOnEnter() {
        // The dialog is closed on load over whether the load succeeded or not, because the success
        // flag is ignored.
        DialogShow.showRoundProcessDialog(this);
        //隐藏加载对话框
        addOnLoadOverListener(new OnLoadOverListener() {
            @Override
            public void onLoadOver(boolean success, String msg) {
                DialogShow.closeDialog();
            }
        });
    }

    /**
     * 分享
     */
    private void showShare(String platformToShare) {
        // Without an earlier share call from the page there is nothing to send, so the tap is
        // silently ignored.
        if (shareBean == null) {
            return;
        }

        if (TextUtils.isEmpty(shareBean.url)) {
            ToastUtils.show("分享失败，分享链接无效");
            return;
        }

        // A missing cover becomes an empty string so setImageUrl never receives null. An empty
        // title falls back to a fixed "shared from" phrase built around the app's name.
        if (shareBean.cover == null) {
            shareBean.cover = "";
        }

        String appName = AppUtils.getAppName();
        if (TextUtils.isEmpty(shareBean.title)) {
            shareBean.title = "来自" + appName + "的分享";
        }

        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(shareBean.title);
        // 标题链接
        oks.setTitleUrl(shareBean.url);
        // 分享文本
        oks.setText(shareBean.title);
        // 分享链接
        oks.setUrl(shareBean.url);
        // 分享网络图片
        oks.setImageUrl(shareBean.cover);

        // Sets the target platform chosen from the sheet before show is called.
        oks.setPlatform(platformToShare);
        // 启动分享
        oks.show(this);
    }

    /**
     * 上传文件并回调结果
     *
     * @param file     原文件或压缩后文件
     * @param callback 回调
     */
    private void uploadFileAndCallback(File file, final CompletionHandler<String> callback) {
        // Size is measured with unit argument 3 and compared with the limit of 20, which the toast
        // names in MB. An oversized file is answered like a cancelled pick by recursing with null,
        // so the page still gets a reply.
        if (file != null && CompressUtils.getFileOrFilesSize(file.getPath(), 3) > 20) {
            ToastUtils.show("文件不能超过20MB");
            uploadFileAndCallback(null, callback); //页面仍等待回调: 与取消选择相同, 回调空结果
            return;
        }

        // When no callback is given, nothing is uploaded and nothing is reported.
        if (callback != null) {
            final JSONObject result = new JSONObject();
            if (file == null) {
                // fastjson leaves out null-valued keys by default, so the page receives an empty
                // object rather than a fileJson key.
                result.put("fileJson", null);
                callback.complete(JSON.toJSONString(result));
            } else {
                // Uploading needs both the token and the upload URL sent with the picker request.
                if (uploadFileBean == null ||
                        TextUtils.isEmpty(uploadFileBean.token) ||
                        TextUtils.isEmpty(uploadFileBean.uploadUrl)) {
                    return;
                }

                //上传文件
                NetLoading.getInstance().show(this, "正在上传");

                // Posts the file as multipart field "file", with the token in the x-access-token
                // header.
                final RequestParams params = new RequestParams(uploadFileBean.uploadUrl);
                params.addHeader("x-access-token", uploadFileBean.token);
                Map<String, File> fileMap = new HashMap<>();
                fileMap.put("file", file);
                for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                    params.addBodyParameter(entry.getKey(), entry.getValue().getAbsoluteFile());
                }
                // Connect timeout is 15 s. Above a size of 10 the read timeout is 5000 ms per unit
                // of the size truncated to int, so 12.7 becomes 12 * 5000 = 60000 ms. At 10 or
                // below it is a fixed 40000 ms.
                params.setConnectTimeout(15000);
                if (CompressUtils.getFileOrFilesSize(file.getPath(), 3) > 10) {
                    params.setReadTimeout((int) CompressUtils.getFileOrFilesSize(file.getPath(), 3) * 5000);
                } else
                    params.setReadTimeout(40000);
                params.setMultipart(true);//有上传文件时使用multipart表单

                x.http().post(params, new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String response) {
                        // Returning false means a cached body is not taken as the result, so the
                        // network response decides.
                        return false;
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Each of success, error and cancel completes the page callback once and
                        // hides the upload indicator shown before the request. Errors and
                        // cancellation report a null fileJson, the same as an empty pick.
                        result.put("fileJson", response);
                        callback.complete(JSON.toJSONString(result));
                        NetLoading.getInstance().hide();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        result.put("fileJson", null);
                        callback.complete(JSON.toJSONString(result));
                        NetLoading.getInstance().hide();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        result.put("fileJson", null);
                        callback.complete(JSON.toJSONString(result));
                        NetLoading.getInstance().hide();
                    }

                    @Override
                    public void onFinished() {

                    }
                });

            }
        }
    }

    /**
     * 打开外部浏览器
     *
     * @param url 网址
     */
    public void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Starting an intent that no app can handle would throw ActivityNotFoundException, so a
        // toast is shown instead. The chooser lets the user pick a browser each time.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 将选择结果交给图片选择器和文件选择器处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo picker and file chooser are shown from this activity, so their results arrive
        // here, and both helpers are given every result.
        super.onActivityResult(requestCode, resultCode, data);
        PhotoPicker.handleResult(requestCode, resultCode, data);
        FileChooser.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued show, cancel and status-bar messages so none of them touches the dialog or
        // views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Methods the page's JavaScript calls through DSBridge. Each one parses the string form of msg
     * as JSON into a bean.
     */
    class DSBridge {

        @JavascriptInterface
        public void isShowNavigationBar(Object msg) {
            //h5控制是否显示安卓标题
            navigationBar = GsonUtil.fromJson(msg.toString(), NavigationBarBean.class);
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void share(Object msg) {
            // Stored before code 1 is posted, so the sheet's buttons share exactly this request.
            shareBean = new Gson().fromJson(msg.toString(), ShareBean.class);

            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);

        }

        @JavascriptInterface
        public void goBack(Object msg) {
            // 关闭UnionActivity
            UnionActivity.this.finish();
        }

        @JavascriptInterface
        public void downloadFile(Object msg) {
            // The page's url is handed to openBrowser rather than downloaded inside the app.
            DownloadFileBean downloadFileBean = GsonUtil.fromJson(msg.toString(), DownloadFileBean.class);

            openBrowser(UnionActivity.this, downloadFileBean.url);
        }

        @JavascriptInterface
        public void photoChooserByBase64(Object msg, final CompletionHandler<String> callback) {
            // Upload settings are stored before the picker opens, and size(1) limits the choice to
            // one photo. Only the first photo is compressed and uploaded, and a null or empty list
            // is answered like a cancel.
            uploadFileBean = GsonUtil.fromJson(msg.toString(), UploadFileBean.class);
            PhotoPicker.get().size(1).callback(new PhotoPickerCallback() {
                @Override
                public void onPickerOver(final List<Photo> photos) {
                    if (photos != null && photos.size() != 0) {
                        File file = CompressUtils.compress(new File(photos.get(0).getSourcePath()), UnionActivity.this);
                        uploadFileAndCallback(file, callback);
                    } else {
                        uploadFileAndCallback(null, callback);
                    }
                }
            }).show(mActivity);
        }

        @JavascriptInterface
        public void fileChooserByBase64(Object msg, final CompletionHandler<String> callback) {
            // Follows the same flow as photos, but the chosen file is uploaded as is, without
            // compression.
            uploadFileBean = GsonUtil.fromJson(msg.toString(), UploadFileBean.class);

            FileChooser.get().callback(new FileChooser.Callback() {
                @Override
                public void onOver(String path) {
                    if (TextUtils.isEmpty(path)) { //取消选择则回调空结果
                        uploadFileAndCallback(null, callback);
                    } else {
                        final File file = new File(path);
                        uploadFileAndCallback(file, callback);
                    }
                }
            }).open(mActivity);
        }


    }
}
