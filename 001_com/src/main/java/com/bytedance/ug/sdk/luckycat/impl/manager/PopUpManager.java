/*
 * Fetches pop-up info from the server and shows it on the top activity, with at most one request
 * in flight and at most one request start per minute. mIsRequestPopUp blocks overlapping calls
 * until the request reports back, and mLastRefreshTime spaces the starts. A result is shown only
 * if an activity is on top when it arrives.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;
import com.bytedance.ug.sdk.luckycat.impl.model.RedPacketPopUpInfo;
import com.bytedance.ug.sdk.luckycat.impl.network.request.PopUpRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus;
import com.bytedance.ug.sdk.luckycat.impl.view.PopUpInfoDialogProxy;

public class PopUpManager {
    // 是否正在请求
    private volatile boolean mIsRequestPopUp = false;
    // 最后刷新时间戳
    private long mLastRefreshTime = 0;

    private PopUpManager() {
    }

    private static class Singleton {
        public static final PopUpManager sInstance = new PopUpManager();
    }

    public static PopUpManager getInstance() {
        return Singleton.sInstance;
    }

    public void checkDialog() {
        if (mIsRequestPopUp) {
            return;
        }
        long curTime = System.currentTimeMillis();
        // The throttle window is 60,000 ms: with a last start at 100,000 ms, a call at 130,000 ms
        // returns (difference 30,000), while one at 160,000 ms proceeds. The time is recorded
        // before the request, so failed requests count toward the window too.
        if (curTime - mLastRefreshTime < 60 * 1000) {
            return;
        }
        mLastRefreshTime = System.currentTimeMillis();
        mIsRequestPopUp = true;
        ThreadPlus.submitRunnable(new PopUpRequest(new PopUpRequest.IPopUpCallback() {
            @Override
            public void onSuccess(RedPacketPopUpInfo info) {
                mIsRequestPopUp = false;
                showProfitRemindDialog(info);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                mIsRequestPopUp = false;
            }
        }));
    }

    /**
     * The info is dropped, not queued, if no activity is on top; the dialog view comes from the
     * config manager and the proxy shows it.
     */
    private void showProfitRemindDialog(final RedPacketPopUpInfo info) {
        Activity activity = LifeCycleManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        IPopUpInfoDialog dialog = LuckyCatConfigManager.getInstance().getPopUpInfoDialog(activity);
        PopUpInfoDialogProxy proxy = new PopUpInfoDialogProxy(activity, info, dialog);
        proxy.show();
    }
}
