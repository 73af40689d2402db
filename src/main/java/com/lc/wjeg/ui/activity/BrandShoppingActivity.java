package com.lc.wjeg.ui.activity;

/**
 * 品牌购：the brand museum's list, reached from the home header's brand-shopping entry.
 */
public class BrandShoppingActivity extends BrandMuseumActivity {
}
