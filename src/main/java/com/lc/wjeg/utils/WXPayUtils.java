package com.lc.wjeg.utils;

import android.content.Context;

/**
 * The WeChat-pay helper MyApplication keeps; payments themselves go through
 * com.brarenor.engine.CILPayEngine.
 */
public class WXPayUtils {

    public WXPayUtils(Context context) {
    }
}
