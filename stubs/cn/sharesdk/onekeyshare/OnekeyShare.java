// Stand-in for the share service's ready-made share menu (cn.sharesdk.onekeyshare), not the service:
// it keeps what was set; show() opens no menu, as no share platform is here to choose.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) { params.setTitle(title); }
    public void setText(String text) { params.setText(text); }
    public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }
    public void setUrl(String url) { params.setUrl(url); }
    public void setSite(String site) { params.setSite(site); }
    public void setSiteUrl(String siteUrl) { params.setSiteUrl(siteUrl); }

    public void show(Context context) {
    }
}
