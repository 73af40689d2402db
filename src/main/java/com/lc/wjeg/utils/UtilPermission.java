package com.lc.wjeg.utils;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class UtilPermission {

    /**
     * Asks the user for the given runtime permissions.
     */
    public static void Permission(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
