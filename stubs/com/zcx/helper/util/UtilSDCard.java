// Stand-in for the app framework's storage helper (com.zcx.helper): the external storage root.
package com.zcx.helper.util;

import android.os.Environment;

public class UtilSDCard {

    /** The external storage directory, ending with "/". */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
