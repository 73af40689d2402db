/*
 * Loads the version-introduction page into the layout's WebView. The server base comes from the
 * wjeg.server system property, with a built-in fallback, and a fixed interface path with a query
 * string is appended to it.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lc.wjeg.R;

/**
 * 版本介绍
 */
public class VersionIntroActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_version_tro, R.string.version_intro);

        WebView versionWeb = (WebView) findViewById(R.id.version_web);
        versionWeb.loadUrl(System.getProperty("wjeg.server", "http://shop.example/index.php/") + "interfaces/address/configs?$change=null&serialVersionUID=-766846716815504112&$change=null&serialVersionUID=7733772001017177888");
    }
}
