// Stand-in for the share service's QQ platform name (cn.sharesdk); see cn.sharesdk.framework.Platform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
