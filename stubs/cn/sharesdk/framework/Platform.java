// Stand-in for a share service platform (cn.sharesdk), not the service: nothing leaves the app. A share
// call keeps the ShareParams that the app built (getLastShare) and reports it done through the app's
// PlatformActionListener on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    /** The web-page share type. */
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private ShareParams lastShare;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        lastShare = params;
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    public ShareParams getLastShare() {
        return lastShare;
    }

    /** What to share, kept under the setters' names ("title", "url", "shareType", ...). */
    public static class ShareParams extends HashMap<String, Object> {
        public void setTitle(String title) { put("title", title); }
        public void setTitleUrl(String titleUrl) { put("titleUrl", titleUrl); }
        public void setText(String text) { put("text", text); }
        public void setImageData(Bitmap imageData) { put("imageData", imageData); }
        public void setSite(String site) { put("site", site); }
        public void setSiteUrl(String siteUrl) { put("siteUrl", siteUrl); }
        public void setUrl(String url) { put("url", url); }
        public void setShareType(int shareType) { put("shareType", shareType); }
    }
}
