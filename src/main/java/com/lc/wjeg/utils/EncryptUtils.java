/*
 * Returns the MD5 digest of a string's UTF-8 bytes as hex text.
 */
package com.lc.wjeg.utils;

import com.jp.util.SignUtil;

import java.security.MessageDigest;

public class EncryptUtils {

    /**
     * MD5 of the UTF-8 bytes as hex.
     */
    public static String encryptMD5ToString(String data) {
        try {
            return SignUtil.toHexString(MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8")));
        } catch (Exception e) {
            // Any failure is rethrown unchecked; a null input also ends up here, because getBytes
            // throws on null.
            throw new RuntimeException(e);
        }
    }
}
