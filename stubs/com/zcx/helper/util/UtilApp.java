// Stand-in for the app framework's app-info helper (com.zcx.helper): the installed version.
package com.zcx.helper.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zcx.helper.app.AppApplication;

public class UtilApp {

    public static int versionCode() {
        return info().versionCode;
    }

    public static String versionName() {
        return info().versionName;
    }

    private static PackageInfo info() {
        try {
            return AppApplication.INSTANCE.getPackageManager().getPackageInfo(AppApplication.INSTANCE.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
