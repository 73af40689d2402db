// Stand-in for the share service's QZone platform name (cn.sharesdk); see cn.sharesdk.framework.Platform.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
