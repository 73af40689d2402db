/*
 * Loads the bank agreement page into the layout's WebView once onCreate has set the layout with a
 * back button and title.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lc.wjeg.R;

/**
 * Shows the bank agreement page from the shop's server in a WebView, with JavaScript and wide
 * viewport enabled.
 */
public class BanksWebActivity extends BaseActivity{

    private WebView bank_web;
    private WebSettings mSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_bank_web, R.string.bank_agreement);
        initView();
    }


    private void initView() {
        bank_web = (WebView) findViewById(R.id.bank_web);
        mSettings = bank_web.getSettings();
        //支持js
        mSettings.setJavaScriptEnabled(true);
        //设置资源缓存
        mSettings.setAppCacheEnabled(true);
        //允许加载网络图片
        mSettings.setBlockNetworkImage(false);
        //支持viewport
        mSettings.setUseWideViewPort(true);
        //自适应屏幕
        mSettings.setLoadWithOverviewMode(true);
        // The base URL comes from the "wjeg.server" system property, with a fallback. The path is
        // appended directly, so the base must end with "/".
        bank_web.loadUrl(System.getProperty("wjeg.server", "http://shop.example/index.php/") + "interfaces/goods/banks_web");
        // Single-column layout fits the page text to the screen width.
        bank_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        bank_web.getSettings().setLoadWithOverviewMode(true);
    }
}
