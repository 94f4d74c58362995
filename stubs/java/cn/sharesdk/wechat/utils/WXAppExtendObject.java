// Stand-in for ShareSDK's WeChat app-extend content (cn.sharesdk.wechat.utils.WXAppExtendObject).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    /** Text the sending app attached for this app. */
    public String extInfo;
}
