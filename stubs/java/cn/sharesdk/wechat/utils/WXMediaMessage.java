// Stand-in for ShareSDK's WeChat message (cn.sharesdk.wechat.utils.WXMediaMessage): the message WeChat hands to the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    /**
     * The content of a message (e.g. WXAppExtendObject).
     */
    public interface IMediaObject {
    }
}
