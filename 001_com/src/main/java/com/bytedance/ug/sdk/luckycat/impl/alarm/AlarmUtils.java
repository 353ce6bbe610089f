/*
 * Schedules a daily reward refresh. A java.util.Timer fires first at the next local midnight and
 * then every 24 hours, each time asking LuckyCatManager to notify a reward change.
 * getSecondsNextEarlyMorning supplies the first delay.
 */
package com.bytedance.ug.sdk.luckycat.impl.alarm;

import android.util.Log;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 进行一些定时操作的类
 */
public class AlarmUtils {

    private static class Singleton {
        private static final AlarmUtils sInstance = new AlarmUtils();
    }

    public static AlarmUtils getInstance() {
        return Singleton.sInstance;
    }

    public void startTimerForRefreshCoin() {
        // Each call starts its own Timer, so two calls schedule two refreshes per day.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Log.d("AlarmUtils", "info for NoticeDesTroy");
                LuckyCatManager.getInstance().notifyRewardChange(true, null);
            }
        };
        timer.schedule(task, getSecondsNextEarlyMorning(0), 24 * 60 * 60 * 1000);
    }

    // 距离下一个指定整点的毫秒数
    public static Long getSecondsNextEarlyMorning(int hour) {
        Calendar cal = Calendar.getInstance();
        // At or past the target hour, the date moves to tomorrow. For example, at 15:20 with hour
        // 0, the day advances and the time is set to 00:00:00.000, giving 8h40m (31,200,000 ms).
        if (cal.get(Calendar.HOUR_OF_DAY) - hour >= 0) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        } else {
            cal.add(Calendar.DAY_OF_YEAR, 0);
        }
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() - System.currentTimeMillis();
    }
}
