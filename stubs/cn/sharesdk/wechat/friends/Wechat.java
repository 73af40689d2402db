// Stand-in for the share service's Wechat platform name (cn.sharesdk); see cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
