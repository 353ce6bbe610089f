/*
 * Keeps one process-wide flag saying whether the current user is new. It starts false, changes
 * only through setIsNewUser and is never persisted.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

public class LuckyCatAccountManager {

    private static class Singleton {
        private static LuckyCatAccountManager sInstance = new LuckyCatAccountManager();
    }

    public static LuckyCatAccountManager getInstance() {
        return Singleton.sInstance;
    }

    private LuckyCatAccountManager() {

    }

    private boolean mIsNewUser = false;

    public boolean isIsNewUser() {
        return mIsNewUser;
    }

    public void setIsNewUser(boolean newUser) {
        mIsNewUser = newUser;
    }

}
