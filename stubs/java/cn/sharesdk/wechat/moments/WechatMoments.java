// Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments): share target "微信朋友圈".
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
