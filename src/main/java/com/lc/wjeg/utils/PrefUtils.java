/*
 * Settings helpers that read and write string keys in the app's single private "config"
 * preferences file.
 */
package com.lc.wjeg.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one preferences file.
 */
public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE limits the file to this app; every helper reopens it by the same name.
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value, Context context) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue, Context context) {
        // defValue is returned when the key has never been stored or has been removed.
        return prefs(context).getString(key, defValue);
    }

    public static void remove(String key, Context context) {
        prefs(context).edit().remove(key).apply();
    }
}
