/*
 * Runs the checks started when the app comes to the foreground, each gated by its own config
 * switch and by login state.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

import com.bytedance.ug.sdk.luckycat.impl.fission.FissionManager;

public class LuckyCatCheckManager {
    private static class Singleton {
        private static LuckyCatCheckManager sInstance = new LuckyCatCheckManager();
    }

    private LuckyCatCheckManager() {
    }

    public static LuckyCatCheckManager getInstance() {
        return Singleton.sInstance;
    }

    /**
     * The three checks are independent and run in this order. The invite-code check runs only for
     * logged-out users, and the profit and pop-up checks only for logged-in ones, so for a given
     * login state only one side can run.
     */
    public void check() {
        if (LuckyCatConfigManager.getInstance().isEnableFission()) {
            checkInviteCode();
        }

        if (LuckyCatConfigManager.getInstance().isEnableProfitRemindDialog()) {
            checkProfit();
        }

        if (LuckyCatConfigManager.getInstance().isEnablePopUpDialog()) {
            checkPopUp();
        }
    }

    private void checkInviteCode() {
        if (LuckyCatConfigManager.getInstance().isLogin()) {
            return;
        }
        FissionManager.getInstance().checkFission();
    }

    private void checkProfit() {
        if (!LuckyCatConfigManager.getInstance().isLogin()) {
            return;
        }
        ProfitRemindManager.getInstance().checkDialog();
    }

    private void checkPopUp() {
        if (!LuckyCatConfigManager.getInstance().isLogin()) {
            return;
        }
        PopUpManager.getInstance().checkDialog();
    }

}
