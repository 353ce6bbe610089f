/*
 * Formats millisecond timestamps into date strings.
 */
package com.bytedance.ug.sdk.stepcounter.impl.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static final String PATTERN_YEAR = "yyyy-MM-dd";
    public static final String PATTERN_HOUR = "HH";

    /**
     * 把时间戳转为指定格式日期
     *
     * @param time    时间戳 单位毫秒
     * @param pattern 匹配模式
     */

    public static String timestampToDate(long time, String pattern) {
        // A new formatter on each call avoids sharing a SimpleDateFormat across threads. It uses
        // the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }
}
