/*
 * Singleton gate in front of the invite code request. Requests are dropped while the feature is
 * disabled, and after the first request only forced ones go through. The request runs on the
 * ThreadPlus pool and reports to the given callback.
 */
package com.bytedance.ug.sdk.luckycat.impl.fission;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetInviteCodeRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

/**
 * Fission (invitation): fetches the user's invite code while the feature is enabled.
 */
public class FissionManager {

    private static final String TAG = "FissionManager";

    private volatile boolean mFissionEnable = true;
    private volatile boolean mRequested;

    private static class Singleton {
        private static final FissionManager sInstance = new FissionManager();
    }

    public static FissionManager getInstance() {
        return Singleton.sInstance;
    }

    public void setFissionEnable(boolean enable) {
        mFissionEnable = enable;
    }

    /**
     * Requests the invite code once; force asks again.
     */
    public void requestFission(IGetInviteCodeCallback callback, boolean force) {
        // For example, when enabled and already requested, force false returns here and force true
        // sends again. mRequested is set before submitting, so a failed request is not repeated
        // without force.
        if (!mFissionEnable || (mRequested && !force)) {
            Logger.d(TAG, "requestFission skipped, enable = " + mFissionEnable);
            return;
        }
        mRequested = true;
        ThreadPlus.submitRunnable(new GetInviteCodeRequest(callback));
    }

    public void checkFission() {
        requestFission(null, false);
    }
}
