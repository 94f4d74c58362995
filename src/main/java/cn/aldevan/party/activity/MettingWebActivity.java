/*
 * Shows a meeting page in a web fragment with its attachment list and buttons to ask for leave,
 * confirm attendance or sign in by scanning a code. onCreate reads the launch extras, loads the
 * URL and starts the attachment request. Each request code (INIT_DATA, SIGNIN, COME) runs on a
 * LoadDataThread, becomes an HttpDataService call in getDataFunction, and is handled by msg.what
 * in httpHandlerResultData. The sign-in path stores the decoded scan in signinBean before its
 * thread starts. Every exit goes through finish, which returns the launch intent as an OK result
 * and may notify other screens over EventBus.
 */
package cn.aldevan.party.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.adapter.AppendixAdapter;
import cn.aldevan.party.app.App;
import cn.aldevan.party.bean.AppendixBean;
import cn.aldevan.party.bean.SigninBean;
import cn.aldevan.party.fragment.WebFragment;
import cn.aldevan.party.service.HttpDataService;
import cn.aldevan.party.utils.code.Base64;
import cn.aldevan.party.view.dialog.DialogShow;
import cn.aldevan.party.view.dialog.confirm.ConfirmInterface;
import cn.aldevan.party.wtsoft.utils.ScanUtils;
import cn.aldevan.party.wtsoft.utils.ToastUtils;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的会议
 */

public class MettingWebActivity extends BaseActivity {

    /**
     * Loaded into the web fragment and reused as every link in the share sheet; icon, newsTitle
     * and describe fill the rest of the share.
     */
    private String url;
    private String icon;
    private String topTitle;
    private String newsTitle;
    private String describe;
    /**
     * Share mode from the launch extras, default 0; any value other than 2 hides the share button,
     * while 2 leaves its visibility as the layout sets it.
     */
    private int nShared;
    /**
     * When true, finish posts a Message with what 1 on EventBus before closing.
     */
    private boolean isRush = false;

    /**
     * Request codes passed to LoadDataThread and matched again in getDataFunction and, as
     * msg.what, in httpHandlerResultData.
     */
    private static final int COME = 23;
    private static final int SIGNIN = 22;
    private static final int LEAVE = 21;
    private static final int INIT_DATA = 20;
    private boolean showClose;

    private WebFragment webFragment;

    TextView title;
    LinearLayout llTopbarBack;
    TextView topbarClose;
    ImageButton topbarRightImg;
    TextView topbarRightText;
    RecyclerView rlAppendix;
    private AppendixAdapter appendixAdapter;
    LinearLayout llBtn;
    private String nid;
    /**
     * Defaults to true when the extra is absent; the attachment response can still hide the
     * buttons.
     */
    private boolean isShowBtn;
    /**
     * Written by the scan callback on the UI thread and read by getDataFunction on the worker
     * thread for SIGNIN, so it must be set before that thread starts.
     */
    private SigninBean signinBean;
    private String mSigninjson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_metting_web);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; onEvent receives Messages only while
        // registered.
        EventBus.getDefault().register(this);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        url = getIntent().getStringExtra("url");
        icon = getIntent().getStringExtra("icon");
        topTitle = getIntent().getStringExtra("topTitle");
        newsTitle = getIntent().getStringExtra("newsTitle");
        describe = getIntent().getStringExtra("describe");
        nShared = getIntent().getIntExtra("nShared", 0);
        isRush = getIntent().getBooleanExtra("isRush", false);
        nid = getIntent().getStringExtra("nid");
        showClose = getIntent().getBooleanExtra("showClose", false);
        isShowBtn = getIntent().getBooleanExtra("isShowBtn", true);
        topbarClose.setVisibility(View.VISIBLE);
        title.setText(topTitle);
        title.setVisibility(View.VISIBLE);
        // With no nShared extra the value is 0, so the share button is hidden.
        if (nShared != 2) {
            topbarRightImg.setVisibility(View.GONE);
            topbarRightImg.setBackgroundResource(R.drawable.ic_share);
        }
        // Looked up by its id in the layout set above; it must be found before loadUrl is called
        // on it.
        webFragment = (WebFragment) getSupportFragmentManager()
                .findFragmentById(R.id.index_image_webview);

        webFragment.loadUrl(url);
        // The progress dialog stays up until httpHandlerResultData closes it when the INIT_DATA
        // result arrives.
        DialogShow.showRoundProcessDialog(this);
        new Thread(new LoadDataThread(INIT_DATA)).start();
    }

    @Override
    protected Map<String, JSONObject> getDataFunction(int which, int arg1, int arg2, Object obj) {
        switch (which) {
            case INIT_DATA:
                // String concatenation turns a missing nid into the text "null" instead of passing
                // null.
                return HttpDataService.getMeetingAttach(nid + "");
            case SIGNIN:
                // Uses the nId and type decoded from the most recent scan.
                return HttpDataService.signIn(signinBean.nId, signinBean.type);
            case COME:
                return HttpDataService.confirmMeeting(nid + "");
        }
        return super.getDataFunction(which, arg1, arg2, obj);
    }

    @Override
    protected void httpHandlerResultData(Message msg, JSONObject root) {
        super.httpHandlerResultData(msg, root);
        // Every result closes the progress dialog, whichever request produced it.
        DialogShow.closeDialog();
        switch (msg.what) {
            case INIT_DATA:
                final AppendixBean appendixBean = new Gson().fromJson(root.toString(), AppendixBean.class);
                // Buttons show only when the server status is 0 and the launcher allowed them; for
                // example nStatus 1, or isShowBtn false, hides them.
                if (appendixBean.nStatus == 0 && isShowBtn)
                    llBtn.setVisibility(View.VISIBLE);
                else
                    llBtn.setVisibility(View.GONE);
                appendixAdapter = new AppendixAdapter(appendixBean.object);
                rlAppendix.setLayoutManager(new LinearLayoutManager(this));
                rlAppendix.setAdapter(appendixAdapter);
                // The click position is looked up in appendixBean.object, the same list handed to
                // the adapter, so indexes line up.
                appendixAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens the attachment URL with whatever app handles ACTION_VIEW.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appendixBean.object.get(position).vcUrl));
                        startActivity(intent);
                    }
                });
                break;
            case SIGNIN:
                ToastUtils.show(root.optString("msg"));
                break;
            case COME:
                // The response text is shown centred for the long duration, then the page closes
                // through finish.
                Toast toast = Toast.makeText(this, root.optString("vcResult"), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
                break;
        }
    }


    /**
     * Delivered on the main thread, so finish can be called directly; only what 1009 is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Message message) {
        switch (message.what) {

            case 1009:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // The launch intent is sent back as the result data with RESULT_OK on every exit path.
        setResult(RESULT_OK, getIntent());
        if (isRush) {
            // This activity also receives the Message it posts here, but onEvent ignores what 1.
            Message message = Message.obtain();
            message.what = 1;
            EventBus.getDefault().post(message);
        }
        super.finish();
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_back:
                // For the page with the fixed title checked here, back closes at once instead of
                // walking the web history; onKeyDown applies the same rule to the hardware key.
                if (topTitle != null && !topTitle.equals("") && topTitle.equals("党费交纳")) {
                    finish();
                } else {
                    // Steps back in the web view's history while there is any, and closes only
                    // when none is left.
                    if (webFragment.getWebView().canGoBack())
                        webFragment.getWebView().goBack();
                    else
                        finish();
                }
                break;
            case R.id.topbar_close:
                finish();
                break;
            case R.id.topbar_right_img:
                // Shares the page URL, icon, news title and description read from the launch
                // extras.
                showShare(icon, url, newsTitle, describe);
                break;
            case R.id.tv_leave://请假
                // Leave requests are handled by LeaveActivity, which gets the meeting id as the
                // nid extra.
                Intent intent1 = new Intent(this, LeaveActivity.class);
                intent1.putExtra("nid", nid);
                startActivity(intent1);
                break;
            case R.id.tv_come://参加
                // The COME request starts only after the dialog's OK; cancel and dismiss do
                // nothing.
                confirmAction("确认参会？", "确定", "取消", new ConfirmInterface() {
                    @Override
                    public void onOkButton() {
                        DialogShow.showRoundProcessDialog(MettingWebActivity.this);
                        new Thread(new LoadDataThread(COME)).start();
                    }

                    @Override
                    public void onCancelButton() {

                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                break;
            case R.id.tv_singin:
                // The scanner opens from this activity; its result comes back through
                // onActivityResult, which hands it to ScanUtils.
                ScanUtils.get()
                        .callback(new ScanUtils.Callback() {

                            @Override
                            public void onOver(String msg) {
                                if (!TextUtils.isEmpty(msg)) {
                                    // The scan result is Base64 text of a SigninBean JSON. An
                                    // empty scan starts no request, nor does any other code.
                                    try {
                                        // Any runtime failure while decoding or parsing shows an
                                        // invalid-code toast and returns before a SIGNIN request
                                        // starts.
                                        signinBean = new Gson().fromJson(new String(Base64.decode(msg)), SigninBean.class);
                                    } catch (RuntimeException e) {
                                        ToastUtils.show("签到码无效");
                                        return;
                                    }
                                    // signinBean was assigned just above, so the SIGNIN request on
                                    // the new thread uses this scan's values.
                                    DialogShow.showRoundProcessDialog(MettingWebActivity.this);
                                    new Thread(new LoadDataThread(SIGNIN)).start();
                                }
                            }

                        })

                        .open(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed (true) whether it closes the page or steps back in the web view; every
        // other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (topTitle != null && !topTitle.equals("") && topTitle.equals("党费交纳")) {
                finish();
            } else {
                if (webFragment.getWebView().canGoBack())
                    webFragment.getWebView().goBack();
                else
                    finish();
            }
            return true;
        }
        return false;
    }


    /**
     * filePath is a local file path. Scene 0 sends to a chat session; any other value posts to the
     * timeline.
     */
    public void imageShare(String filePath, int scene) {
        Log.e("imgurl---", filePath);
        File file = new File(filePath);
        boolean result = file.exists();

        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(filePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The full image is decoded only to build a 150 by 150 thumbnail and is recycled after
        // scaling; the message itself carries the file path.
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        msg.setThumbImage(thumbBmp);
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // Sent through the WeChat API handle held statically by App.
        App.mWxApi.sendReq(req);
    }

    /**
     * 分享操作
     */
    private void showShare(String icon, String url, String title, String describe) {
        Log.e("wsj--icon:", icon);
        Log.e("wsj--url:", url);
        Log.e("wsj--title:", title);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);//分享标题
        // The same url serves as title link, share link, site and site link.
        oks.setTitleUrl(url);
        oks.setText(describe);//分享描述
        oks.setUrl(url);
        oks.setImageUrl(icon);//分享图标
        oks.setSite(url);
        oks.setSiteUrl(url);
// 启动分享GUI
        oks.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to ScanUtils, the counterpart of
        // ScanUtils.get()...open(this) in the sign-in click.
        ScanUtils.handleResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
