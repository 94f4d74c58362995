/*
 * Shows a web page in the layout's WebFragment, with the URL, titles and share data read from
 * intent extras in onCreate. The back button and the hardware back key share one rule: for the
 * title 党费交纳 they close the screen at once; otherwise they step back through the WebView history
 * and only finish when no earlier page remains. finish always returns the launching intent with
 * RESULT_OK and, when isRush is set, also posts an EventBus Message with what 1. The share button
 * passes the icon, URL, title and description to a OnekeyShare panel, and imageShare separately
 * sends a local image file through the app-wide WeChat API.
 */
package cn.aldevan.party.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.aldevan.party.R;
import cn.aldevan.party.activity.base.BaseActivity;
import cn.aldevan.party.app.App;
import cn.aldevan.party.fragment.WebFragment;
import cn.aldevan.party.wtsoft.utils.ToastUtils;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.AppUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import de.greenrobot.event.EventBus;

import java.io.File;

public class IndexImageWebActivity extends BaseActivity {

    TextView title;
    LinearLayout llTopbarBack;
    TextView topbarClose;
    ImageButton topbarRightImg;
    TextView topbarRightText;
    private String url;
    private String topTitle;
    private WebFragment webFragment;
    /**
     * Read from the isRush extra; when true, every finish path posts a Message with what 1 on the
     * default EventBus.
     */
    private boolean isRush = false;
    private String newsTitle;
    private String describe;
    private String icon;
    private int nShared;
    private boolean showClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        setContentView(R.layout.index_image_web);
        ButterKnife.bind(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        url = getIntent().getStringExtra("url");
        icon = getIntent().getStringExtra("icon");
        topTitle = getIntent().getStringExtra("topTitle");
        newsTitle = getIntent().getStringExtra("newsTitle");
        describe = getIntent().getStringExtra("describe");
        nShared = getIntent().getIntExtra("nShared", 0);
        isRush = getIntent().getBooleanExtra("isRush", false);
        showClose = getIntent().getBooleanExtra("showClose", false);
        topbarClose.setVisibility(View.VISIBLE);
        title.setText(topTitle);
        title.setVisibility(View.VISIBLE);
        // Only nShared equal to 2 skips this block; any other value hides the share button,
        // including the default 0 used when the extra is absent.
        if (nShared != 2) {
            topbarRightImg.setVisibility(View.GONE);
            topbarRightImg.setBackgroundResource(R.drawable.ic_share);
        }

        // The fragment comes from the inflated layout, so this lookup must follow setContentView,
        // and loadUrl can only run once the lookup has succeeded.
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.index_image_webview);
        webFragment.loadUrl(url);
    }

    @Override
    public void finish() {
        // Runs on every exit path, whether from the back button, the back key or the close button,
        // so the caller always gets RESULT_OK with its own intent and extras back.
        setResult(RESULT_OK, getIntent());
        if (isRush) {
            Message message = Message.obtain();
            message.what = 1;
            EventBus.getDefault().post(message);
        }
        super.finish();
    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_back:
                // A page titled 党费交纳 closes directly; any other title goes back one WebView page
                // while history exists and finishes only when none is left.
                if (topTitle != null && !topTitle.equals("") && topTitle.equals("党费交纳")) {
                    finish();
                } else {
                    if (webFragment.getWebView().canGoBack()) {
                        webFragment.getWebView().goBack(); // goBack()表示返回WebView的上一页面
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.topbar_close:
                finish();
                break;
            case R.id.topbar_right_img:
                showShare(icon, url, newsTitle, describe);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same rule as the back button in OnClick; returning true marks the back key as
            // handled whichever branch ran.
            if (topTitle != null && !topTitle.equals("") && topTitle.equals("党费交纳")) {
                finish();
            } else {
                if (webFragment.getWebView().canGoBack()) {
                    webFragment.getWebView().goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Sends a local image file to WeChat. A scene of 0 targets a chat session, and any other value
     * targets the timeline. filePath must name a decodable image, because decodeFile yields null
     * otherwise.
     */
    public void imageShare(String filePath, int scene) {
        Log.e("imgurl---", filePath);
        File file = new File(filePath);
        file.exists();
        //   初始化一个WXImageObject对象，填写图片的本地绝对路径
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(filePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //   设置缩略图
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        // Scales to a fixed 150 by 150 thumbnail without keeping the aspect ratio, so a 600 by 300
        // photo is squeezed to a square.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        msg.setThumbImage(thumbBmp);
        // Only the thumbnail stays in the message, since the image object carries the file path
        // rather than the full bitmap.
        bmp.recycle();
        //   构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current millisecond time serves as the request id, so two sends in the same
        // millisecond would share one id.
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
        req.message = msg;
        //  发送到会话或朋友圈
        req.scene = (scene == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        App.mWxApi.sendReq(req);
    }


    private void showShare(String icon, String url, String title, String describe) {
        // Sharing needs a URL, so an empty one stops here with a toast; a null icon becomes an
        // empty string so it can be logged and passed on as image URL.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("分享失败，分享链接无效");
            return;
        }
        if (icon == null) {
            icon = "";
        }
        String appName = AppUtils.getAppName();
        // Missing text falls back to the app name: with app name X, an empty title becomes X and
        // an empty description becomes 来自X的分享.
        if (TextUtils.isEmpty(title)) {
            title = appName;
        }
        if (TextUtils.isEmpty(describe)) {
            describe = "来自" + appName + "的分享";
        }
        Log.e("wsj--icon:", icon);
        Log.e("wsj--url:", url);
        Log.e("wsj--title:", title);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl标题跳转链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(describe);
        // url分享链接
        oks.setUrl(url);
        // imageUrl网络图片的URL
        oks.setImageUrl(icon);
        // site是分享此内容的网站名称
        oks.setSite(url);
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(IndexImageWebActivity.this);
    }

}
