package com.lc.wjeg.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A server timestamp in seconds as "yyyy年MM月dd日HH时mm分"; the first 11 characters are the date.
     */
    public static String times(String seconds) {
        return new SimpleDateFormat("yyyy年MM月dd日HH时mm分", Locale.CHINA)
                .format(new Date(Long.parseLong(seconds) * 1000L));
    }
}
