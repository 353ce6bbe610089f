/*
 * Asks the server for a profit-reminder dialog no earlier than a server-supplied time and shows it
 * on the top activity. The allowed time starts from the value held by InitSettingManager, is
 * replaced by each successful response, and is saved to preferences. A volatile flag keeps only
 * one request in flight and is cleared on both success and failure.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.view.IProfitRemindDialog;
import com.bytedance.ug.sdk.luckycat.impl.model.ProfitRemindModel;
import com.bytedance.ug.sdk.luckycat.impl.network.request.ProfitRemindRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus;
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;
import com.bytedance.ug.sdk.luckycat.impl.view.ProfitRemindDialogProxy;

/**
 * 收益提醒相关逻辑
 */
public class ProfitRemindManager {
    /**
     * Held in seconds, as the comparison in checkDialog scales it by 1000 against the millisecond
     * clock.
     */
    private long mNextProfitRemindTime;

    private volatile boolean mIsRequestProfitRemind = false;

    private ProfitRemindManager() {
        mNextProfitRemindTime = InitSettingManager.getInstance().getNextProfitRemindTime();
    }

    private static class Singleton {
        private static final ProfitRemindManager sInstance = new ProfitRemindManager();
    }

    public static ProfitRemindManager getInstance() {
        return Singleton.sInstance;
    }

    // 获取收益提醒弹窗
    public void checkDialog() {
        if (mIsRequestProfitRemind) {
            return;
        }
        long curTime = System.currentTimeMillis();
        // The stored time is in seconds and is scaled to milliseconds: a value of 1,000 means
        // calls before 1,000,000 ms return early.
        if (curTime < mNextProfitRemindTime * 1000L) {
            return;
        }
        mIsRequestProfitRemind = true;
        ThreadPlus.submitRunnable(new ProfitRemindRequest(new ProfitRemindRequest.IProfitRemindCallback() {
            @Override
            public void onSuccess(ProfitRemindModel model) {
                // Saved to preferences on each success; on failure the old time stays, so the next
                // check may request again at once.
                mNextProfitRemindTime = model.getNextTs();
                SharePrefHelper.getInstance().setPref("key_next_profit_remind_time", mNextProfitRemindTime);
                // 下次请求s级时间戳
                mIsRequestProfitRemind = false;
                showProfitRemindDialog(model);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                mIsRequestProfitRemind = false;
            }
        }));
    }

    /**
     * Nothing is shown if no activity is on top, and the reminder is dropped rather than queued.
     */
    private void showProfitRemindDialog(final ProfitRemindModel model) {
        Activity activity = LifeCycleManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        IProfitRemindDialog dialog = LuckyCatConfigManager.getInstance().getProfitRemindDialog(activity);
        ProfitRemindDialogProxy proxy = new ProfitRemindDialogProxy(activity, model, dialog);
        proxy.show();
    }
}
