// Stand-in for ShareSDK's one-key share UI (cn.sharesdk.onekeyshare.OnekeyShare): pick a platform (unless one is set) and share to it.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * show() shares straight to the platform given by setPlatform, or first lets the user choose one
 * from a list. The outcome is shown as a toast: "分享成功", "分享失败" or "取消分享".
 */
public class OnekeyShare {

    private static final String[] PLATFORM_NAMES = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};
    private static final String[] PLATFORM_LABELS = {"微信好友", "微信朋友圈", "QQ"};

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private boolean disableSSO;

    /**
     * This only records the flag, which nothing in this stub reads; in ShareSDK's OnekeyShare it
     * keeps authorization from using the platform app's single sign-on.
     */
    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    /**
     * Shares to this platform (e.g. Wechat.NAME) without the choice list.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void show(final Context context) {
        if (platform != null) {
            share(context, platform);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("分享")
                .setItems(PLATFORM_LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(context, PLATFORM_NAMES[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Only three names are known here, so any other platform given to setPlatform ends in the
     * failure toast, while ShareSDK's OnekeyShare shares to every platform it is configured for.
     */
    private void share(final Context context, String name) {
        Platform target;
        if (QQ.NAME.equals(name)) {
            target = new QQ();
        } else if (WechatMoments.NAME.equals(name)) {
            target = new WechatMoments();
        } else if (Wechat.NAME.equals(name)) {
            target = new Wechat();
        } else {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        target.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        target.share(params);
    }
}
