package com.lc.wjeg.ui.activity;

import android.os.Bundle;

/**
 * 品牌购物：the brand museum's list under its entry's title, reached from the home header's brand-shopping entry.
 */
public class BrandShoppingActivity extends BrandMuseumActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewTitle.setTitleName("品牌购物");
    }
}
