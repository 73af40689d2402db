// Stand-in for the app framework's toast helper (com.zcx.helper): a short Toast on the application.
package com.zcx.helper.util;

import android.widget.Toast;

import com.zcx.helper.app.AppApplication;

public class UtilToast {

    public static void show(String text) {
        Toast.makeText(AppApplication.INSTANCE, text, Toast.LENGTH_SHORT).show();
    }
}
