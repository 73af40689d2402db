// Stand-in for the app framework's cache helper (com.zcx.helper): size of the app's caches, and
// their removal.
package com.zcx.helper.util;

import com.zcx.helper.app.AppApplication;

import java.io.File;
import java.text.DecimalFormat;

public class UtilData {

    public static String getTotalCacheSize() throws Exception {
        double size = 0;
        for (File dir : caches()) {
            size += size(dir);
        }
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        for (; size >= 1024 && i < units.length - 1; i++) {
            size /= 1024;
        }
        return new DecimalFormat("0.##").format(size) + units[i];
    }

    public static void clearAllCache() {
        for (File dir : caches()) {
            File[] files = dir == null ? null : dir.listFiles();
            for (File f : files == null ? new File[0] : files) {
                delete(f);
            }
        }
    }

    private static File[] caches() {
        return new File[]{AppApplication.INSTANCE.getCacheDir(), AppApplication.INSTANCE.getExternalCacheDir()};
    }

    private static long size(File f) {
        if (f == null) {
            return 0;
        }
        File[] files = f.listFiles();
        if (files == null) {
            return f.length();
        }
        long size = 0;
        for (File c : files) {
            size += size(c);
        }
        return size;
    }

    private static void delete(File f) {
        File[] files = f.listFiles();
        for (File c : files == null ? new File[0] : files) {
            delete(c);
        }
        f.delete();
    }
}
