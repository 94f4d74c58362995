// Stand-in for ShareSDK's WeChat callback activity (cn.sharesdk.wechat.utils.WechatHandlerActivity): base of the app's wxapi/WXEntryActivity.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

/**
 * WeChat starts this activity with its request in the intent extras (the WeChat SDK's bundle
 * form, "_wxapi_command_type" giving the kind). onCreate hands a "get message" request to
 * onGetMessageFromWXReq and a "show message" request to onShowMessageFromWXReq (with an
 * app-extend content as WXAppExtendObject), then finishes. Subclasses override the two hooks.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        int command = extras == null ? 0 : extras.getInt("_wxapi_command_type", 0);
        if (command == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {
            onGetMessageFromWXReq(new WXMediaMessage());
        } else if (command == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            onShowMessageFromWXReq(convert(new ShowMessageFromWX.Req(extras).message));
        }
        finish();
    }

    private static WXMediaMessage convert(com.tencent.mm.opensdk.modelmsg.WXMediaMessage message) {
        WXMediaMessage converted = new WXMediaMessage();
        if (message != null && message.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
            WXAppExtendObject content = new WXAppExtendObject();
            content.extInfo = ((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) message.mediaObject).extInfo;
            converted.mediaObject = content;
        }
        return converted;
    }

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
