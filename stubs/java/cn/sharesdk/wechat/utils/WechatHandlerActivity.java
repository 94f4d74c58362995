// Stand-in for ShareSDK's WeChat callback activity (cn.sharesdk.wechat.utils.WechatHandlerActivity): base of the app's wxapi/WXEntryActivity.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * A plain Activity. Subclasses override the two hooks for messages that WeChat sends to the app.
 */
public class WechatHandlerActivity extends Activity {

    /**
     * WeChat asks the app for a message.
     */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /**
     * WeChat asks the app to show a message.
     */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
