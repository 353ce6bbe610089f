/*
 * Runs a repeating reading-progress timer and asks the server for a reward each time progress
 * reaches 1. startTask cancels any previous timer and schedules a new one ticking every 50 ms;
 * each tick raises the count, and progress is count times 50 ms over the once-task duration (20 s
 * unless overridden). When a tick reaches full progress, the timer is stopped and getAward runs
 * the request on a ThreadPlus worker. That worker first waits for any account binding signalled
 * through the IAccountBindingListener methods. The reply becomes an AwardEvent for the callback,
 * whose PolarisOnceTaskCallback.continueReadTask restarts the timer unless today's task is
 * complete.
 */
package com.bytedance.ug.sdk.pandant.view.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.account.IAccountBindingListener;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.pandant.view.IFloatPendantService;
import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;
import com.bytedance.ug.sdk.pandant.view.model.AwardEvent;
import com.bytedance.ug.sdk.pandant.view.model.IncomeInfo;
import com.bytedance.ug.sdk.pandant.view.network.request.IPendantViewGetAwardCallback;
import com.bytedance.ug.sdk.pandant.view.network.request.PendantViewGetAwardRequest;
import com.bytedance.ug.sdk.pandant.view.network.request.PendantViewGetAwardRequestV2;
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus;
import com.bytedance.ug.sdk.pandant.view.util.DateUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class PolarisReadTask implements IAccountBindingListener {

    /**
     * Starts true; getAward sets it true when the server reports today_completed, and setTaskDone
     * lets callers change it.
     */
    private boolean mIsTaskDone = true;
    /**
     * Non-null while an account binding is in progress; getAward's worker waits on it before
     * sending the request.
     */
    private CountDownLatch mBlockLock;

    public boolean isTaskDone() {
        return mIsTaskDone;
    }

    public void setTaskDone(boolean taskDone) {
        this.mIsTaskDone = taskDone;
    }

    /**
     * Supplies what the reward request needs; getAward reads the page, the isFromLuckycat flag and
     * the task key from it.
     */
    public interface PendantViewCallback {
        boolean isFromLuckycat();

        String getTaskKey();

        String getPage();

        Context getCurrentContext();
    }

    /**
     * Handed to the task callbacks so the caller decides when the timer resumes.
     */
    public interface PolarisOnceTaskCallback {
        void continueReadTask();
    }

    /**
     * onOnceTaskProgressUpdate is called from startTask's thread and from the Timer's background
     * thread.
     */
    public interface PolarisReadTaskCallback {
        void onOnceTaskProgressUpdate(float progress);

        void onOnceTaskDone(AwardEvent event, PolarisOnceTaskCallback callback);


        void onError(int err_no, String err_tips);

        void onOnceTaskDoneWithOnLogin(int noLoginAwardCount, PolarisOnceTaskCallback callback);
    }

    /**
     * Tick interval in ms.
     */
    private static final long TIMER_SCHEDULE_PERIOD = 50;
    /**
     * Default once-task length in ms, used while mOnceTaskDuration is not positive.
     */
    private static final long ONCE_TASK_DURATION = 20000;

    /**
     * Counts ticks since the last completion and is reset to 0 only when progress reaches 1, so
     * stopTask followed by startTask resumes from the earlier progress.
     */
    private int mOnceTaskScheduleCount = 0;
    /**
     * A cancelled Timer cannot be reused, so stopTask clears this field and getTimer builds a new
     * Timer on the next schedule.
     */
    private volatile Timer mTimer;
    private volatile TimerTask mTimerTask;

    /**
     * Override in ms set by setOnceTaskDuration or by the server's next_loop_duration; 0 means
     * ONCE_TASK_DURATION is used.
     */
    private volatile long mOnceTaskDuration = 0;

    private PolarisReadTaskCallback mTaskCallback;
    private PolarisReadTaskCallback mReadDetailTaskCallback;
    private PendantViewCallback mPendantViewCallback;

    public void setPendantViewCallback(PendantViewCallback pendantViewCallback) {
        mPendantViewCallback = pendantViewCallback;
    }

    public PolarisReadTask() {
    }

    /**
     * Stopping first means only one timer ticks at a time; reporting progress right away shows the
     * current value before the first tick.
     */
    public void startTask(PolarisReadTaskCallback callback) {
        synchronized (PolarisReadTask.class) {
            stopTask();

            mTaskCallback = callback;

            // Repeats at a fixed delay with no initial delay, so the first tick runs at once.
            getTimer().schedule(getTimerTask(), 0, TIMER_SCHEDULE_PERIOD);

            updateTaskProgress(callback);
        }
    }

    private float updateTaskProgress(PolarisReadTaskCallback callback) {
        if (callback != null) {
            // e.g. 200 ticks × 50 ms = 10000 ms over the 20000 ms default gives progress 0.5, and
            // 400 ticks reach 1.
            long currentTotalTaskTimes = mOnceTaskScheduleCount * TIMER_SCHEDULE_PERIOD;
            float progress = (float) (1.0 * currentTotalTaskTimes / getOnceTaskTime());
            mTaskCallback.onOnceTaskProgressUpdate(progress);
            return progress;
        }
        return 0;
    }

    private long getOnceTaskTime() {
        if (mOnceTaskDuration > 0) {
            return mOnceTaskDuration;
        }
        return ONCE_TASK_DURATION;
    }

    public void setOnceTaskDuration(long duration) {
        this.mOnceTaskDuration = duration;
    }

    /**
     * Creates the Timer lazily, so scheduling after stopTask gets a fresh Timer.
     */
    private Timer getTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        return mTimer;
    }

    /**
     * Builds a new TimerTask on every call, since a TimerTask can be scheduled only once.
     */
    private TimerTask getTimerTask() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mOnceTaskScheduleCount += 1;
                float progress = updateTaskProgress(mTaskCallback);

                // On completion the count resets, the timer is cancelled from inside its own task,
                // and the award is requested for the current page.
                if (progress >= 1) {
                    mOnceTaskScheduleCount = 0;

                    stopTask();

                    IFloatPendantService pendantService = FloatPendant.getService();

                    if (pendantService != null && pendantService.isEnableProgressOnNoLogin()) {
                        getAward(mPendantViewCallback.getPage());

                    } else {
                        getAward(mPendantViewCallback.getPage());
                    }
                }
            }
        };

        return mTimerTask;
    }


    /**
     * Reports the no-login award count and offers a continuation that restarts the timer only
     * while progress without login is enabled.
     */
    private void getAwardWithNoLogin() {
        if (mTaskCallback != null) {
            IFloatPendantService pendantService = FloatPendant.getService();
            if (pendantService == null) return;

            mTaskCallback.onOnceTaskDoneWithOnLogin(pendantService.getNoLoginAwardCount(), new PolarisOnceTaskCallback() {
                @Override
                public void continueReadTask() {
                    if (pendantService != null && pendantService.isEnableProgressOnNoLogin()) {
                        getTimer().schedule(getTimerTask(), 0, TIMER_SCHEDULE_PERIOD);

                        updateTaskProgress(mTaskCallback);
                    }
                }
            });
        }
    }

    @Override
    public void onBindStart() {
        // Only one latch exists at a time; repeated starts before an end reuse it.
        if (mBlockLock == null) {
            mBlockLock = new CountDownLatch(1);
        }
    }

    @Override
    public void onBindEnd() {
        // Releases any worker waiting in getAward, then clears the latch so later requests do not
        // wait.
        mBlockLock.countDown();
        mBlockLock = null;
    }

    private void getAward(final String page) {
        // The latch wait and the network request run on a ThreadPlus worker rather than on the
        // timer thread.
        ThreadPlus.submitRunnable(new Runnable() {
            @Override
            public void run() {

                // 账号绑定进行中时，等待绑定结束再请求
                if (null != mBlockLock) {
                    try {
                        // Interruptions or other errors while waiting are ignored, and the request
                        // goes ahead.
                        mBlockLock.await();
                    } catch (Throwable throwable) {
                    }
                }

                boolean isFromLuckycat;
                if (null != mPendantViewCallback) {
                    isFromLuckycat = mPendantViewCallback.isFromLuckycat();
                    Logger.i("getAward", "isFromLuckycat: " + isFromLuckycat);
                } else {
                    isFromLuckycat = false;
                }

                IPendantViewGetAwardCallback requestCallback = new IPendantViewGetAwardCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data != null) {
                            int errNo = data.optInt("reward_no");

                            // reward_no 10009 with a non-empty reward_tips is sent to onFailed, so
                            // the callback receives the tip as an error.
                            if (errNo == 10009 && !TextUtils.isEmpty(data.optString("reward_tips"))) {
                                onFailed(data.optInt("reward_no"), data.optString("reward_tips"));
                                return;
                            }

                            final int scoreAmount = data.optInt("reward_amount");
                            final int cashCount = data.optInt("cash_amount");
                            final boolean isTodayCompleted = data.optBoolean("today_completed");
                            final boolean isShowNewBie = data.optBoolean("show_newbie");
                            final JSONObject redPackJsonObject = data.optJSONObject("treasure_info");

                            final int nextLoopDuration = data.optInt("next_loop_duration", 0);

                            if (nextLoopDuration > 0) {
                                // A positive next_loop_duration is in seconds and replaces the
                                // once-task length for later loops; e.g. 30 becomes 30000 ms.
                                mOnceTaskDuration = nextLoopDuration * 1000;
                            }

                            int hasCompletedTimes = 0;
                            int showEggCircleCount = 0;

                            if (redPackJsonObject != null) {
                                hasCompletedTimes = redPackJsonObject.optInt("has_completed_times");
                                showEggCircleCount = redPackJsonObject.optInt("hit_ab_detail");
                            }

                            JSONObject feedDetail = data.optJSONObject("feed_detail");
                            boolean canPopUpToast = false;
                            String toastInfo = "";
                            if (feedDetail != null) {
                                canPopUpToast = feedDetail.optBoolean("can_pop_up_toast");
                                toastInfo = feedDetail.optString("toast_info");

                            }

                            boolean isShowIncomeInfo = data.optBoolean("is_show_income", false);
                            JSONObject incomeInfoJson = data.optJSONObject("income_info");

                            IncomeInfo incomeInfo = IncomeInfo.extract(incomeInfoJson);

                            final AwardEvent event = new AwardEvent(isTodayCompleted, scoreAmount, cashCount, isShowNewBie, hasCompletedTimes,
                                    showEggCircleCount, canPopUpToast, toastInfo, incomeInfo, isShowIncomeInfo);

                            // The continuation restarts ticking only when today is not complete,
                            // so a completed day leaves the timer stopped.
                            if (mTaskCallback != null) {
                                mTaskCallback.onOnceTaskDone(event, new PolarisOnceTaskCallback() {
                                    @Override
                                    public void continueReadTask() {
                                        if (!isTodayCompleted) {
                                            getTimer().schedule(getTimerTask(), 0, TIMER_SCHEDULE_PERIOD);

                                            updateTaskProgress(mTaskCallback);
                                        }
                                    }
                                });
                            }

                            // Completion is also saved as a yyyy-MM-dd date under
                            // done_read_task_today_date.
                            if (isTodayCompleted) {
                                mIsTaskDone = true;

                                String key = "done_read_task_today_date";
                                SharePrefHelper.getInstance(PendantViewConfigManager.getInstance().getContext()).setPref(key,
                                        DateUtils.timestampToDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                            }

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("enter_from", page);
                                jsonObject.put("is_from_luckycat", isFromLuckycat);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Every non-null reply except the 10009 case logs task_done_pendant
                            // with the page and source, and notifies reward listeners.
                            PendantViewConfigManager.getInstance().onEvent("task_done_pendant", jsonObject);

                            LuckyCatManager.getInstance().notifyRewardChange(true, null);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // Request failures and the 10009 case both reach the callback's onError.
                        if (mTaskCallback != null) {
                            mTaskCallback.onError(errCode, errMsg);
                        }
                    }
                };

                // On the new protocol the v2 request is used only when there is a task key;
                // otherwise, and for every other page or source, the original request is used.
                if (isUseNewPost(page, isFromLuckycat)) {
                    if (mPendantViewCallback.getTaskKey() != null) {
                        // 有任务 key 时使用 v2 接口
                        new PendantViewGetAwardRequestV2(requestCallback, mPendantViewCallback.getTaskKey()).run();
                    } else {
                        // 没有任务 key 时使用旧接口
                        new PendantViewGetAwardRequest(requestCallback, isFromLuckycat).run();
                    }
                } else {
                    new PendantViewGetAwardRequest(requestCallback, isFromLuckycat).run();
                }
            }
        });
    }

    /**
     * Uses the same class lock as startTask; cancelling drops the scheduled ticks but keeps the
     * tick count.
     */
    public void stopTask() {
        synchronized (PolarisReadTask.class) {
            if (null != mTimer) {
                mTimer.cancel();
                mTimer = null;
            }
        }
    }


    // 仅新闻列表页或新闻详情页、且来自 luckycat 时使用新协议
    private boolean isUseNewPost(String page, boolean isFromLuckycat) {
        // The page is compared with the decimal string of each scene id, e.g. "1011" for the
        // multi-tab feed; any other page, or a request not from luckycat, returns false.
        boolean usePost2 = false;
        if (page.contentEquals(String.valueOf(SceneType.SCENE_NEWS_FEED_ONE_TAB))
                || page.contentEquals(String.valueOf(SceneType.SCENE_NEWS_FEED_TABS))
                || page.contentEquals(String.valueOf(SceneType.SCENE_NEWS_DETAIL_TEXT))
                || page.contentEquals(String.valueOf(SceneType.SCENE_NEWS_DETAIL_VIDEO))
        )
        {
            if (isFromLuckycat) {
                usePost2 = true;
            }
        }

        return usePost2;

    }
}
