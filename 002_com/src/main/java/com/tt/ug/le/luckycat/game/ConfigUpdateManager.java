/*
 * Waits until a device id is available and then forwards it once to LuckyCatSDK.onDeviceIdUpdate.
 * startPolling runs a java.util.Timer task on the timer's background thread. The task runs at once
 * and then every POLL_INTERVAL_MS, and it hands each non-empty id from LuckyCatToBConfigManager to
 * onDeviceIdUpdated. The configUpdated flag is shared by that thread and any outside caller: the
 * first non-empty id sets it, and the next tick or call that sees it set cancels the timer.
 */
package com.tt.ug.le.luckycat.game;

import android.text.TextUtils;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;

import java.util.Timer;
import java.util.TimerTask;

public final class ConfigUpdateManager {
    private static final long POLL_INTERVAL_MS = 100;
    /**
     * Volatile because the timer thread reads it without holding the lock that onDeviceIdUpdated
     * holds when writing it.
     */
    volatile boolean configUpdated;
    public Timer timer;
    public TimerTask timerTask;

    public static final class ConfigUpdateManagerHolder {
        private static ConfigUpdateManager INSTANCE = new ConfigUpdateManager();

        private ConfigUpdateManagerHolder() {
        }

        public static ConfigUpdateManager getInstance() {
            return INSTANCE;
        }
    }

    private ConfigUpdateManager() {
    }

    public static ConfigUpdateManager getInstance() {
        return ConfigUpdateManagerHolder.getInstance();
    }

    public final void startPolling() {
        this.timer = new Timer();
        this.timerTask = new TimerTask() {

            @Override
            public final void run() {
                if (ConfigUpdateManager.this.configUpdated) {
                    ConfigUpdateManager.this.stopPolling();
                    return;
                }
                String deviceId = LuckyCatToBConfigManager.getInstance().getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    return;
                }
                LuckyCatToBConfigManager.getInstance().getInstallId();
                LuckyCatLogger.debug("luckycat", "ConfigUpdateManager onConfigUpdate from self");
                ConfigUpdateManager.this.onDeviceIdUpdated(deviceId);
            }
        };
        // With delay 0 and period 100 ms, the check runs about ten times a second; an empty id
        // just waits for the next tick.
        this.timer.schedule(this.timerTask, 0, POLL_INTERVAL_MS);
    }

    /**
     * Synchronized so that a tick and an outside call cannot both pass the flag check and forward
     * the id twice; empty input leaves the flag untouched.
     */
    public final synchronized void onDeviceIdUpdated(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (this.configUpdated) {
            stopPolling();
            return;
        }
        this.configUpdated = true;
        LuckyCatLogger.debug("luckycat", "ConfigUpdateManager onConfigUpdate");
        LuckyCatLogger.debug("luckycat", "ConfigUpdateManager init sec ok");
        LuckyCatLogger.debug("luckycat", "ConfigUpdateManager init red dot ok");
        LuckyCatSDK.onDeviceIdUpdate(str);
    }

    /**
     * Also runs inside the timer task itself; cancelling there lets the current tick finish and
     * blocks later ones, and the nulled fields make a repeat call a no-op.
     */
    void stopPolling() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
    }
}
