/*
 * Formats dates with Locale.CHINA patterns, building a new SimpleDateFormat on each call.
 */
package com.work.zhuangfangke.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    public static String format_yyyy_MM_dd(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Unix 秒转为 yyyy-MM-dd HH:mm
     */
    public static String format_yyyy_MMstr(String seconds) {
        // Seconds become milliseconds, so "60" gives 60000. The result is formatted in the default
        // time zone. A non-numeric or null string throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
