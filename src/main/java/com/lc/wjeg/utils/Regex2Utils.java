package com.lc.wjeg.utils;

public class Regex2Utils {

    /**
     * Letters and digits only (the password rule).
     */
    public static boolean isENG_NUM(String str) {
        return str.matches("^[A-Za-z0-9]+$");
    }
}
