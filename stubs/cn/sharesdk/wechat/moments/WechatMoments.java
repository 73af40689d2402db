// Stand-in for the share service's WechatMoments platform name (cn.sharesdk); see cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
