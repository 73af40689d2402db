package com.lc.wjeg.utils;

import com.lc.wjeg.MyApplication;

public class RegexUtils {

    /**
     * Chinese characters only (real names).
     */
    public static boolean checkChinese(String str) {
        return str.matches("^[\\u4e00-\\u9fa5]+$");
    }

    /**
     * A 15-digit ID number, or 18 characters of which the last may be X.
     */
    public static boolean checkIdCard(String str) {
        return str.matches("^(\\d{15}|\\d{17}[0-9Xx])$");
    }

    public static boolean checkMobile(String str) {
        return MyApplication.isMobile(str);
    }
}
