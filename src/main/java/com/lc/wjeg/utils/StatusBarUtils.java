package com.lc.wjeg.utils;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtils {

    /**
     * Colours the status bar (API 21 and above) with the given colour resource.
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorResId));
        }
    }
}
