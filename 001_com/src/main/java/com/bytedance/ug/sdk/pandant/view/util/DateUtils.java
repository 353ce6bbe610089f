/*
 * Converts times to text. A millisecond timestamp goes through a SimpleDateFormat pattern, and a
 * second count becomes a zero-padded clock string.
 */
package com.bytedance.ug.sdk.pandant.view.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static final String PATTERN_YEAR = "yyyy-MM-dd";
    public static final String PATTERN_HOUR = "HH:mm:ss";
    public static final String PATTERN_YEAR_HOUR = "yyyy-MM-dd HH:mm:ss";

    /**
     * Builds a new SimpleDateFormat on each call, which uses the device's default time zone and
     * locale; timeStamp is in epoch milliseconds.
     */
    public static String timestampToDate(long timeStamp, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date(timeStamp);
        return simpleDateFormat.format(date);
    }

        /**
         * 格式化时间
         */
        public static String formatTime(long sec){
            StringBuffer sb = new StringBuffer();
            int temp = 0;
            // The hour field appears only from 3600 seconds up: 3725 gives 01:02:05, while 125
            // gives 02:05 with no hour field.
            if(sec >= 3600){
                temp = (int)(sec/3600);
                sb.append(sec/3600<10?"0"+temp+":":temp+":");
                temp = (int)(sec%3600/60);
                changeSeconds(sec,temp,sb);
            }else{
                temp = (int)(sec%3600/60);
                changeSeconds(sec,temp,sb);
            }
            return sb.toString();
        }
        private static void changeSeconds(long sec,int temp,StringBuffer sb) {

                // The minutes come from the caller, and the seconds are derived again from sec.
                sb.append(temp < 10 ? "0" + temp + ":" : "" + temp + ":");
                temp = (int) (sec % 3600 % 60);
                sb.append(temp < 10 ? "0" + temp  : "" + temp );
        }
}
