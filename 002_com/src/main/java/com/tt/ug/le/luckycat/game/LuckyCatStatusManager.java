/*
 * Keeps a process-wide status manager that forwards status changes to
 * LuckyCatToBConfigManager.updateLuckyCatStatues. A StatusListener can be held in the listener
 * field. Only the private setListener assigns it, and nothing in this class calls it back.
 */
package com.tt.ug.le.luckycat.game;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

public final class LuckyCatStatusManager {
    private StatusListener listener;

    /**
     * Holder idiom: the instance is created on first access, and JVM class initialisation makes
     * that creation thread-safe.
     */
    public static final class LuckyCatStatusManagerHolder {
        private static LuckyCatStatusManager INSTANCE = new LuckyCatStatusManager();

        private LuckyCatStatusManagerHolder() {
        }

        public static LuckyCatStatusManager getInstance() {
            return INSTANCE;
        }
    }

    public interface StatusListener {
        void onStatusChanged();
    }

    private LuckyCatStatusManager() {
    }

    public static LuckyCatStatusManager getInstance() {
        return LuckyCatStatusManagerHolder.getInstance();
    }

    public final void updateStatus(boolean z) {
        LuckyCatToBConfigManager.getInstance().updateLuckyCatStatues(z);
    }

    private void setListener(StatusListener statusListener) {
        this.listener = statusListener;
    }
}
