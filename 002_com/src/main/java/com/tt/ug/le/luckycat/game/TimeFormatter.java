/*
 * Formats a duration in seconds as zero-padded [HH:]MM:SS text; the hour part appears only when
 * seconds exceeds 3600.
 */
package com.tt.ug.le.luckycat.game;

public final class TimeFormatter {
    private static String formatDuration(long seconds) {
        StringBuffer sb = new StringBuffer();
        int hour;
        if (seconds > 3600) {
            hour = (int) (seconds / 3600);
            if (seconds / 3600 < 10) {
                sb.append("0").append(hour).append(":");
            } else {
                sb.append(hour).append(":");
            }
        }

        // For example, 3725 seconds gives hour 1 as "01:", minute 125/60 = 2 as "02:" and second 5
        // as "05", so "01:02:05"; 65 seconds gives "01:05".
        int minute = (int) (seconds % 3600 / 60);
        appendTimeParts(seconds, minute, sb);

        return sb.toString();
    }

    private static void appendTimeParts(long seconds, int minute, StringBuffer sb) {
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }

        int second = (int) (seconds % 3600 % 60);
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
    }
}
