/*
 * Polls the install id every 100 ms on a background Timer thread from the moment init is called.
 * Once the id is non-empty, it passes the id to the callback a single time and cancels polling.
 * The callback parameter is named did but receives the install id, on the timer thread.
 */
package com.bytedance.ug.sdk.luckycat.impl.init;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class InstallIdCheckManager {

    private Timer mTimer;
    private TimerTask mTimerTask;
    private static final long TIMER_SCHEDULE_PERIOD = 100;

    private ICallback mInstallIdUpdateCallback;

    private static class Singleton {
        private static InstallIdCheckManager sInstance = new InstallIdCheckManager();
    }

    private InstallIdCheckManager() {

    }

    public static InstallIdCheckManager getInstance() {
        return Singleton.sInstance;
    }

    public interface ICallback {
        void onInstallIdUpdate(String did);
    }

    public void init(final ICallback callback) {
        mTimer = new Timer();
        mInstallIdUpdateCallback = callback;
        // An empty id only skips this run. The task stays scheduled, so polling continues until
        // the id appears, and destroy then cancels both the timer and the task after the one
        // delivery.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                String did = LuckyCatConfigManager.getInstance().getInstallId();
                if (TextUtils.isEmpty(did)) {
                    return;
                }
                Logger.d("luckycat", "InstallIdCheckManager onInstallIdUpdate");
                if (mInstallIdUpdateCallback != null) {
                    mInstallIdUpdateCallback.onInstallIdUpdate(did);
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
