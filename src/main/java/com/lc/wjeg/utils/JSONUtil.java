/*
 * Serialises with a plain Gson instance and parses through GsonUtil.fromJson2.
 */
package com.lc.wjeg.utils;

import com.google.gson.Gson;
import com.jp.util.GsonUtil;

public class JSONUtil {

    public static String toJSON(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GsonUtil.fromJson2(json, classOfT);
    }
}
