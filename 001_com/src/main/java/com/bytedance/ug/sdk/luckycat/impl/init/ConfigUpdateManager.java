/*
 * Polls the device id on a background Timer thread every 100 ms, starting at once, until the id is
 * non-empty. It then hands the id to the registered callback a single time and cancels the timer.
 * The callback therefore runs on the timer thread, not the main thread.
 */
package com.bytedance.ug.sdk.luckycat.impl.init;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class ConfigUpdateManager {

    private Timer mTimer;
    private TimerTask mTimerTask;
    private static final long TIMER_SCHEDULE_PERIOD = 100;

    private ICallback mConfigUpdateCallback;

    private static class Singleton {
        private static ConfigUpdateManager sInstance = new ConfigUpdateManager();
    }

    private ConfigUpdateManager() {

    }

    public static ConfigUpdateManager getInstance() {
        return Singleton.sInstance;
    }

    public interface ICallback {
        void onConfigUpdate(String did);
    }

    /**
     * Example: if the id first appears at 250 ms, the runs at 0, 100 and 200 ms return early, and
     * the run near 300 ms fires the callback. Timer.schedule uses fixed delay, so a late run
     * pushes the later ones back.
     */
    public void init(final ICallback callback) {
        mTimer = new Timer();
        mConfigUpdateCallback = callback;
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                String did = LuckyCatConfigManager.getInstance().getDeviceId();
                if (TextUtils.isEmpty(did)) {
                    return;
                }
                Logger.d("luckycat", "ConfigUpdateManager onConfigUpdate");
                if (mConfigUpdateCallback != null) {
                    mConfigUpdateCallback.onConfigUpdate(did);
                }
                destroy();
            }
        };
        mTimer.schedule(mTimerTask, 0, TIMER_SCHEDULE_PERIOD);
    }

    /**
     * 销毁
     */
    private void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

}
