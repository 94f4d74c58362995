/*
 * Handles messages that WeChat sends into the app through the ShareSDK handler activity. A "get"
 * request brings the app's own launch activity forward. A "show" request that carries app-extend
 * data pops up that data's extInfo as a short toast.
 */
package cn.aldevan.party.wxapi;

import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    private static final String TAG = "zjxn--";


    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // Logged at error level on every call, whatever the message holds.
        Log.e(TAG, "错误码 :onGetMessageFromWXReq");
        if (msg != null) {
            PackageManager pm = getPackageManager();
            // Uses the app's launcher intent from the package manager, so the app opens at its
            // normal entry activity.
            startActivity(pm.getLaunchIntentForPackage(getPackageName()));
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        Log.e(TAG, "错误码 :onShowMessageFromWXReq");
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            // Only WXAppExtendObject payloads reach this point; any other media type shows
            // nothing.
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

}
