/*
 * Relays account refresh events. One optional listener, set through setAccountRefreshCallback,
 * hears each login state change first, and then LuckyCatToBConfigManager records the new status.
 */
package com.bytedance.ug.product.luckycat.impl.manager;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

public class LoginManager {

    public interface ILoginCallback {
        void onAccountRefresh(boolean login);
    }

    private ILoginCallback mCallback;

    private LoginManager() {
    }

    private static class Singleton {
        private static LoginManager sInstance = new LoginManager();
    }

    public static LoginManager getInstance() {
        return Singleton.sInstance;
    }

    /**
     * Only one listener is kept: a new call replaces it and null removes it.
     */
    public void setAccountRefreshCallback(ILoginCallback callback) {
        mCallback = callback;
    }

    public void onAccountRefresh(boolean isLogin) {
        if (mCallback != null) {
            mCallback.onAccountRefresh(isLogin);
        }
        LuckyCatToBConfigManager.getInstance().updateLuckyCatStatues(isLogin);
    }
}
