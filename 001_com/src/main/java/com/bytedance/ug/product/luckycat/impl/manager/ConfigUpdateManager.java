/*
 * Waits for a device id and then reports it once to LuckyCatSDK.onDeviceIdUpdate. init starts a
 * Timer that polls LuckyCatToBConfigManager every 100 ms, starting at once, and onConfigUpdate can
 * also be called directly from outside. The volatile mIsConfigUpdate flag keeps the update to one:
 * the first call with a non-empty id sets it, and any later tick or call cancels the timer
 * instead.
 */
package com.bytedance.ug.product.luckycat.impl.manager;

import android.text.TextUtils;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class ConfigUpdateManager {

    /**
     * Set once and never cleared; it is volatile because the timer thread reads it outside the
     * lock.
     */
    private volatile boolean mIsConfigUpdate;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private static final long TIMER_SCHEDULE_PERIOD = 100L;

    private ConfigUpdateManager() {
    }

    private static class Singleton {
        private static ConfigUpdateManager sInstance = new ConfigUpdateManager();
    }

    public static ConfigUpdateManager getInstance() {
        return Singleton.sInstance;
    }

    public void init() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The flag is checked first, so the timer stops on the tick after an update, even
                // one that arrived from outside.
                if (mIsConfigUpdate) {
                    destroy();
                    return;
                }
                String did = LuckyCatToBConfigManager.getInstance().getDeviceId();
                // With an empty id the task keeps polling, and the next try comes 100 ms later.
                if (TextUtils.isEmpty(did)) {
                    return;
                }
                String iid = LuckyCatToBConfigManager.getInstance().getInstallId();
                Logger.d("luckycat", "ConfigUpdateManager onConfigUpdate from self");
                onConfigUpdate(did, iid);
            }
        };
        mTimer.schedule(mTimerTask, 0, TIMER_SCHEDULE_PERIOD);
    }

    public synchronized void onConfigUpdate(String did, String iid) {
        if (TextUtils.isEmpty(did)) {
            return;
        }
        if (mIsConfigUpdate) {
            destroy();
            return;
        }
        // The flag is set inside the synchronized method before the SDK is notified, so a timer
        // tick racing an outside call still yields a single update.
        mIsConfigUpdate = true;
        Logger.d("luckycat", "ConfigUpdateManager onConfigUpdate");


        Logger.d("luckycat", "ConfigUpdateManager init sec ok");

        Logger.d("luckycat", "ConfigUpdateManager init red dot ok");

        LuckyCatSDK.onDeviceIdUpdate(did);
    }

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
