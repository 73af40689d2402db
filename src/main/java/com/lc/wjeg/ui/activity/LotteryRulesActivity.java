/*
 * Displays the lottery rules as a web page in a WebView with JavaScript, app cache and a
 * wide-viewport, fit-to-screen layout. The page loads from the rules path under a server base
 * taken from the "wjeg.server" system property, or from a built-in default when that property is
 * unset.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lc.wjeg.R;

public class LotteryRulesActivity extends BaseActivity
{
    private WebView webView;
    private WebSettings mSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_bank_web, R.string.lottery_rules);
        initView();
    }

    private void initView()
    {
        webView = (WebView) findViewById(R.id.bank_web);
        mSettings = webView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setAppCacheEnabled(true);
        mSettings.setBlockNetworkImage(false);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        // The path is appended directly to the base, so the base must end with a slash.
        webView.loadUrl(System.getProperty("wjeg.server", "http://shop.example/index.php/") + "interfaces/turntable/web");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

    }
}
