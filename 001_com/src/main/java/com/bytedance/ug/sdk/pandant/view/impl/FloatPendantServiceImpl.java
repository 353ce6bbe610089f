/*
 * Drives a floating reward pendant that fills a progress ring while a video plays and plays reward
 * animations each time a timed read task finishes. Video start and stop callbacks, plus a separate
 * top-view path keyed by topViewSourceId and showType, update a shared VideoPlayerState and start
 * or stop a PolarisReadTask. The task reports progress and completion back through callbacks that
 * drive the FloatPendantViewProxy. A status request sets the task duration, done flag and notify
 * durations, and retries on failure. An egg cycle of completion counts is saved in shared
 * preferences per user and redrawn when the view attaches or progress restarts, and analytics
 * events are sent along the way.
 */
package com.bytedance.ug.sdk.pandant.view.impl;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.PageProvider;
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.pandant.view.IFloatPendantService;
import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;
import com.bytedance.ug.sdk.pandant.view.model.AwardEvent;
import com.bytedance.ug.sdk.pandant.view.model.VideoPlayerState;
import com.bytedance.ug.sdk.pandant.view.network.request.PendantViewInitRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus;
import com.bytedance.ug.sdk.pandant.view.util.DateUtils;
import com.bytedance.ug.sdk.pandant.view.util.DebouncingOnClickListener;
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatPendantServiceImpl implements IFloatPendantService, FloatViewActiveStatusChangeCallback {
    /**
     * Single proxy behind every pendant made by createNewPendant. It is built with this object as
     * its active-status callback, so all pendant views share one task and one player state.
     */
    private final FloatPendantViewProxy mView;
    private final VideoPlayerState mVideoPlayerState;
    /**
     * Volatile so a value written on one thread is seen on others. The status callback writes task
     * duration and done state while video callbacks start and stop the task.
     */
    private volatile PolarisReadTask mTask;
    /**
     * Failed status requests are retried while the failure counter stays below 3. That allows the
     * first request plus two retries, and a success resets the counter.
     */
    private static final int MAX_RETRY_TIME = 3;
    /**
     * The notify duration defaults apply only until the first successful status response. That
     * response reads them with optInt default 0, so a missing field sets 0 rather than restoring
     * these defaults.
     */
    private static final int DEFAULT_VIDEO_NOTIFY_DURATION = 15;
    private static final int DEFAULT_ARTICLE_NOTIFY_DURATION = 10;
    private String mFloatPendantUrl;
    private float mReadTaskPercent;
    private int mVideoNotifyDuration = DEFAULT_VIDEO_NOTIFY_DURATION;
    private int mArticleNotifyDuration = DEFAULT_ARTICLE_NOTIFY_DURATION;
    private int mRetryTime;
    private Context mContext;
    /**
     * Shared preference keys for the egg cycle. The stored completed count is one past the server
     * count of the last completion, and the user id string lets a restore skip state left by
     * another account.
     */
    private static final String KEY_HAS_COMPLETED_TIMES = "key_has_completed_times";
    private static final String KEY_SHOW_EGG_CIRCLE_COUNT = "key_show_egg_circle_count";
    private static final String KEY_SHOW_EGG_USER_ID = "show_egg_user_id";
    private static final String KEY_SHOW_EGG_USER_ID_STR = "show_egg_user_id_str";
    private static final long TIPS_ANIM_DURATION = 2300;
    /**
     * Compared with today's yyyy-MM-dd string, so the initial "-1" never matches any day.
     */
    private String mPreCompleteExcitationAward = "-1";
    private long mPreAdAwardUserId;
    private Set<String> mExcitationAwardDoneSet = new HashSet<>();
    private boolean mHasShowAdTips = false;
    private String mCurRequestingAdAwardTag = "";
    private boolean mHasShowAdProgress = false;
    private boolean mShowLoginGuide = true;
    private boolean mHasInitLoginGuide = false;
    /**
     * Remembers which progress milestones were already reported for the current read cycle. It is
     * reset when a task completes and when the top view ends or is cancelled.
     */
    private ProgressEvent mProgressEvent = new ProgressEvent();
    private String mNoLoginProgressOptionsStr = "";

    FloatPendantServiceImpl() {
        mVideoPlayerState = new VideoPlayerState();
        mTask = new PolarisReadTask();
        mView = new FloatPendantViewProxy(this);
        // The saved date and today's date use the same yyyy-MM-dd format, so the task counts as
        // done only when it was finished on the same calendar day. With no saved value, the empty
        // string never matches and the task starts as not done.
        String curDate = DateUtils.timestampToDate(System.currentTimeMillis(), "yyyy-MM-dd");
        String saveDate = SharePrefHelper.getInstance(PendantViewConfigManager.getInstance()
                .getContext()).getPref("done_read_task_today_date", "");
        mTask.setTaskDone(saveDate.equalsIgnoreCase(curDate));
        Logger.d("lchj_test", "is task done : " + saveDate.equalsIgnoreCase(curDate));
        // A forced status request is submitted at once, and its response can overwrite the done
        // flag set just above.
        checkFloatPendantStatus(true);
        initNormalClickListener();
        initProgressNoLoginOptions();
        // Lets the task read the page, task key and context from whichever pendant the proxy
        // currently holds, rather than capturing them now.
        mTask.setPendantViewCallback(new PolarisReadTask.PendantViewCallback() {
            @Override
            public boolean isFromLuckycat() {
                return mView.getIsFromLuckycat();
            }

            @Override
            public String getTaskKey() {
                return mView.getTaskKey();
            }

            @Override
            public String getPage() {
                return mView.getPage();
            }

            @Override
            public Context getCurrentContext() {
                return mView.getContext();
            }
        });
    }

    private void initProgressNoLoginOptions() {
    }

    @Override
    public FloatPendantView createNewPendant(Context context, PageProvider pageProvider) {
        // A null context returns null and leaves mContext unchanged. Otherwise each new pendant
        // replaces the context used later for preferences, toasts and strings.
        if (context == null) {
            return null;
        }
        mContext = context;
        return mView.newFloatPendant(context, pageProvider);
    }

    @Override
    public void showTips(String content, long duration) {
        if (mView != null) {
            mView.showTips(content, duration);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void onFloatPendantViewAttatch() {
        // Redraws the saved egg state without the user check, so state saved by any account is
        // shown on attach.
        restoreFloatPendantviewFromSp(false);
    }

    /**
     * Restores the egg tips or loading animation from preferences. It does nothing without a
     * context, while logged out, or when either stored count is zero or less. With checkUser it
     * also returns early when a non-empty stored user id differs from the current user.
     */
    private void restoreFloatPendantviewFromSp(boolean checkUser) {
        if (mContext == null) {
            return;
        }
        if (checkUser) {
            String curUser = PendantViewConfigManager.getInstance().getUserId();
            String preUser = SharePrefHelper.getInstance(mContext).getPref(KEY_SHOW_EGG_USER_ID_STR, "");
            if (!TextUtils.isEmpty(preUser) && !preUser.equals(curUser)) {
                return;
            }
        }

        if (!PendantViewConfigManager.getInstance().isLogin()) {
            return;
        }

        final int showEggCircleCount = SharePrefHelper.getInstance(mContext).getPref(KEY_SHOW_EGG_CIRCLE_COUNT, 0);
        if (showEggCircleCount <= 0) {
            return;
        }
        final int hasCompletedTimes = SharePrefHelper.getInstance(mContext).getPref(KEY_HAS_COMPLETED_TIMES, 0);
        if (hasCompletedTimes <= 0) {
            return;
        }
        initFloatPendantStatus(hasCompletedTimes, showEggCircleCount);

    }

    /**
     * Maps a completed count onto a cycle of showEggCircleCount red packets followed by one egg.
     * For N=3, count 1 shows "1/3" and count 3 starts the egg loading animation. Past N the cycle
     * length is N+1: count 5 gives 5%4=1 and shows "1/3", count 7 gives 7%4=3 and shows the egg,
     * and count 4 gives 0 and shows "0/3".
     */
    private void initFloatPendantStatus(int hasCompletedTimes, int showEggCircleCount) {
        if (showEggCircleCount == 0) {
            return;
        }
        if (hasCompletedTimes <= showEggCircleCount) {
            if (hasCompletedTimes == 0) {
                return;
            } else if (hasCompletedTimes == showEggCircleCount) {
                showLoadingEggAnimation();
            } else {
                mView.showTreasureTips(hasCompletedTimes + "/" + showEggCircleCount, true);
                mView.hideLoadingTreasureBoxAnimation();
            }
        } else {
            final int remainder = hasCompletedTimes % (showEggCircleCount + 1);
            if (remainder == showEggCircleCount) {
                showLoadingEggAnimation();
            } else {
                mView.showTreasureTips(remainder + "/" + showEggCircleCount, true);
                mView.hideLoadingTreasureBoxAnimation();
            }
        }
    }


    @Override
    public synchronized void onStartPlayVideo(String tag) {
        // The tag must not be null, because equals is called on it. An "adPlay" tag is ignored
        // entirely when the settings disable the pendant for ads.
        if (tag.equals("adPlay")) {
            if (!LuckyCatSettingsManager.INSTANCE.getIsAdEnablePendant()) {
                return;
            }
        }
        initShowProgressLoginGuide();
        // The start is recorded before the enable check, so the current video is known even while
        // the pendant is hidden.
        mVideoPlayerState.setOnStartVideo(tag);
        mVideoPlayerState.setStartPlayTime(System.currentTimeMillis());
        // A top-view start leaves fromTopView set. The next start while logged in, with the top
        // view not cancelled, hides the egg loading animation and clears the flag.
        if (fromTopView && !cancelTopView && PendantViewConfigManager.getInstance().isLogin()) {
            mView.hideLoadingTreasureBoxAnimation();
            fromTopView = false;
        }
        if (!isFloatPendantEnable()) {
            mView.setVisibility(View.GONE);
            return;
        } else {
            mView.setVisibility(View.VISIBLE);
        }
        initNormalClickListener();
        Logger.d("FloatPendantServiceImpl", "onStartPlayVideo: " + tag);
        Logger.d("lchj_test", PendantViewConfigManager.getInstance().isLogin() + "  " + PendantViewConfigManager.getInstance().isActivated() + "  " + mTask.isTaskDone());
        // For an activated, logged-in user with the task not done, progress is not restarted in
        // three cases: the player state reports the same video played again while active, or a red
        // packet or egg open animation is still playing. Those animations resume the task
        // themselves when they end.
        if (PendantViewConfigManager.getInstance().isLogin() && PendantViewConfigManager.getInstance().isActivated() && !mTask.isTaskDone()) {
            if (mVideoPlayerState.setPlayVideoWhenActiveAndCheckIsPlayAgain(tag)) {
                return;
            }
            if (mView.isPlayingOpenAnimation()) {
                return;
            }
            if (mView.isPlayingOpenEggAnimation()) {
                return;
            }
            showNormalProgress();
        }
        // isEnableProgressOnNoLogin returns true, so logged-out users also get the progress ring
        // and task.
        if (isEnableProgressOnNoLogin() && !PendantViewConfigManager.getInstance().isLogin()) {
            showNormalProgress();
        }
        // A logged-in but not activated user gets the not-activated view and its own click
        // listener instead of progress.
        if (PendantViewConfigManager.getInstance().isLogin() && !PendantViewConfigManager.getInstance().isActivated()) {
            showNotActivatedView();
        }
    }

    private void initShowProgressLoginGuide() {
        if (PendantViewConfigManager.getInstance().isLogin()) {
            return;
        }
        if (mHasInitLoginGuide) {
            return;
        }
        mHasInitLoginGuide = true;
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void openEgg(final int scoreAmount, final String treasureTips, final PolarisReadTask.PolarisOnceTaskCallback callback) {
        mView.playOpenTreasureBoxAnimation("+" + scoreAmount, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Ends the loading-egg state as soon as the egg opens, so a later error does not
                // restart the loading animation.
                showingLoadingEgg = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mView.showTreasureTips(treasureTips, true);
                if (callback != null) {
                    callback.continueReadTask();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mView.showTreasureTips(treasureTips, true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void openRedPacket(int scoreAmount, final boolean showEgg, final boolean showTreasureTips, final String tipsStr, final boolean isTodayCompleted, final PolarisReadTask.PolarisOnceTaskCallback callback) {
        mView.playOpenAnimation("+" + scoreAmount, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (showEgg) {
                    showLoadingEggAnimation();
                }
                if (showTreasureTips) {
                    mView.showTreasureTips(tipsStr, true);
                }
                // Once today's rewards are complete, the complete view is final and the task is
                // not resumed.
                if (isTodayCompleted) {
                    mView.showCompleteView();
                    return;
                }
                // If playback stopped during the animation, the ring is reset to 0 instead of
                // continuing the task.
                if (!mVideoPlayerState.isPlayingVideo()) {
                    mView.setProgress(0);
                    return;
                }
                // A replay of the same video while active also leaves the task paused here.
                if (mVideoPlayerState.isPlayingVideoAgainWhenActive()) {
                    return;
                }
                if (callback != null) {
                    callback.continueReadTask();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * True from the start of the loading egg animation until that animation ends or an egg starts
     * opening. onError reads it to decide whether to restart the loading animation after the
     * failure animation.
     */
    private boolean showingLoadingEgg = false;

    private void showLoadingEggAnimation() {
        showingLoadingEgg = true;
        // Shows a fixed label with its second argument false, and the loading animation then plays
        // until it ends.
        mView.showTreasureTips("金蛋大奖", false);
        mView.playLoadingTreasureBoxAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showingLoadingEgg = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public synchronized void onStopPlayVideo(String tag) {
        // Same tag rules as onStartPlayVideo: the tag must be non-null, and ad tags are ignored
        // when settings disable them.
        if (tag.equals("adPlay")) {
            if (!LuckyCatSettingsManager.INSTANCE.getIsAdEnablePendant()) {
                return;
            }
        }
        // The player state is updated before the enable check, so a hidden pendant still tracks
        // that playback stopped.
        mVideoPlayerState.onStopVideo(tag);
        if (!isFloatPendantEnable()) {
            mView.setVisibility(View.GONE);
            return;
        }

        // The task is stopped for logged-in activated users and for logged-out users. A logged-in
        // user who is not activated never had the task started, so nothing is stopped.
        if (PendantViewConfigManager.getInstance().isLogin() && PendantViewConfigManager.getInstance().isActivated()) {
            if (mTask != null) {
                mTask.stopTask();
            }
            return;
        }
        if (isEnableProgressOnNoLogin() && !PendantViewConfigManager.getInstance().isLogin()) {
            if (mTask != null) {
                mTask.stopTask();
                return;
            }
        }

    }

    @Override
    public void onStopPlayVideoWithCheckTag(String tag) {
        // Acts only when the tag matches the video currently marked as playing, so a stale stop
        // for another video is ignored. A top-view tag then also runs the top-view pause path,
        // which may call onStopPlayVideo a second time for showType 0 or 1.
        if (mVideoPlayerState == null) return;
        String curTag = mVideoPlayerState.getCurrentPlayingVideo();
        if (TextUtils.isEmpty(curTag)) return;
        if (!curTag.equals(tag)) return;
        onStopPlayVideo(tag);
        if (TextUtils.equals(tag, topViewSourceId)) {
            onPausePlayTopViewVideo(tag);
        }
    }

    private PendantViewInitRequest.IPendantViewInitCallback mFloatPendantStatusCallback = new PendantViewInitRequest.IPendantViewInitCallback() {
        @Override
        public void onSuccess(JSONObject data) {
            if (data == null) {
                return;
            }
            Logger.d("lchj_test", "data : " + data.toString());
            // The server duration is in seconds and the task takes milliseconds. For example, 30
            // becomes 30000.
            int taskDuration = data.optInt("read_task_duration", 0);
            boolean isTaskDone = data.optBoolean("read_completed");
            if (mTask != null) {
                mTask.setOnceTaskDuration(taskDuration * 1000);
                Logger.d("lchj_test", "is done : " + isTaskDone);
                mTask.setTaskDone(isTaskDone);
            }
            //更新最新数据
            mFloatPendantUrl = data.optString("profit_page_url");
            // optInt returns 0 for a missing field, replacing the defaults or earlier values with
            // 0.
            mArticleNotifyDuration = data.optInt("article_notify_duration");
            mVideoNotifyDuration = data.optInt("video_notify_duration");
            mRetryTime = 0;
        }

        @Override
        public void onFailed(int errorCode, String msg) {
            // Each failure increments the counter and submits a new forced request until it
            // reaches MAX_RETRY_TIME.
            ++mRetryTime;
            if (mRetryTime < MAX_RETRY_TIME) {
                checkFloatPendantStatus(true);
            }
        }
    };

    private boolean isKeepAnimationRemote() {
        return false;
    }

    @Override
    public void checkFloatPendantStatus(boolean isForceRefresh) {
        Logger.d("FloatPendantServiceImpl", "checkFloatPendantStatus ");
        // This local constant has the same name and value as the class field it hides.
        final long PROCESS_BAR_REFRESH_INTERVAL = 500;
        final long curTime = System.currentTimeMillis();
        // A forced refresh always submits and stamps the time. Unforced calls are limited to one
        // request per 500 ms: with the last request at t=1000, a call at 1300 is skipped and a
        // call at 1600 is sent.
        if (isForceRefresh) {
            mLastRefreshProcessBarTime = curTime;
            Logger.d("FloatPendantServiceImpl", "checkFloatPendantStatus refresh");
            ThreadPlus.submitRunnable(new PendantViewInitRequest(mFloatPendantStatusCallback));
            return;
        }
        if ((curTime - mLastRefreshProcessBarTime) < PROCESS_BAR_REFRESH_INTERVAL) {
            return;
        }
        mLastRefreshProcessBarTime = curTime;
        Logger.d("FloatPendantServiceImpl", "checkFloatPendantStatus refresh");
        ThreadPlus.submitRunnable(new PendantViewInitRequest(mFloatPendantStatusCallback));
    }

    @Override
    public boolean isLogin() {
        return PendantViewConfigManager.getInstance().isLogin();
    }


    @Override
    public void onPlayCompleted(String sourceId) {
        // Completion is handled exactly like a stop for the same source id.
        onStopPlayVideo(sourceId);
    }

    @Override
    public boolean isKeepOpenAnimation() {
        return false;
    }

    @Override
    public void onClickFloatPendant(Context context, String enterFrom) {
    }

    @Override
    public void onFloatPendantViewDetatch() {
        // Detaching also redraws the saved egg state, without the user check.
        restoreFloatPendantviewFromSp(false);
    }

    /**
     * Sends at most one start event and one event per progress band for each read cycle, until
     * reset clears the flags.
     */
    private static class ProgressEvent {
        boolean hasSendedStartEvent;
        boolean hasSended20Event;
        boolean hasSended50Event;
        boolean hasSended80Event;
        private Handler mainHandler = new Handler(Looper.getMainLooper());
        boolean isTopView;

        void reset() {
            hasSendedStartEvent = false;
            hasSended20Event = false;
            hasSended50Event = false;
            hasSended80Event = false;
            isTopView = false;
        }

        void trySendProgressEvent(final float progress, final String gid, boolean isTopView, final String page) {
            // The field is written now but read when the posted runnable runs, so queued events
            // use the value from the most recent call.
            this.isTopView = isTopView;
            // The milestone check runs on the main looper, whatever thread reported progress.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The bands are: start for any progress of 0 or more, [0.2, 0.5), [0.5, 0.8),
                    // and 0.8 or more. A jump from 0.1 straight to 0.9 sends only the start and
                    // the last band, because the earlier bands are never entered.
                    if (progress >= 0 && !hasSendedStartEvent) {
                        sendStartEvent(gid, page);
                        hasSendedStartEvent = true;
                    }
                    if (progress < 0.5 && progress >= 0.2 && !hasSended20Event) {
                        sendProgressEvent(progress, gid);
                        hasSended20Event = true;
                    }
                    if (progress >= 0.5 && progress < 0.8 && !hasSended50Event) {
                        sendProgressEvent(progress, gid);
                        hasSended50Event = true;
                    }
                    if (progress >= 0.8 && !hasSended80Event) {
                        sendProgressEvent(progress, gid);
                        hasSended80Event = true;
                    }
                }
            });
        }

        void sendStartEvent(String gid, String page) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("group_id", gid);
                jsonObject.put("enter_from", page);
                jsonObject.put("type", isTopView ? "ad" : "video");
                PendantViewConfigManager.getInstance().onEvent("read_progress_bar_start", jsonObject);
            } catch (Throwable throwable) {
                Logger.d("alralin-luckycat", throwable.getMessage(), throwable);
            }
        }

        void sendProgressEvent(float progress, String gid) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("group_id", gid);
                jsonObject.put("cycle", 20);
                // The progress fraction is truncated to a whole percent. For example, 0.537
                // becomes 53.
                jsonObject.put("prc", (int) (progress * 100));
                jsonObject.put("type", isTopView ? "ad" : "video");
                PendantViewConfigManager.getInstance().onEvent("read_progress_bar_prc", jsonObject);
            } catch (Throwable throwable) {
                Logger.d("alralin-luckycat", throwable.getMessage(), throwable);
            }
        }
    }

    private Long mAssembleProgressWithNoLogin = 0L;
    private static final long PROCESS_BAR_REFRESH_INTERVAL = 500;

    private void setAssembleProgressWithNoLogin(int progress) {
        if (!isEnableProgressOnNoLogin()) return;
        // Keeps the hundreds and above and replaces the last two digits with the new progress. For
        // example, 250 with progress 40 becomes 240.
        mAssembleProgressWithNoLogin = (mAssembleProgressWithNoLogin - mAssembleProgressWithNoLogin % 100) + progress;
    }

    private boolean isLoginGuideReadyForLogin() {
        return mAssembleProgressWithNoLogin >= getProgressStopCount();
    }

    @Override
    public boolean isShowNotReadyView() {
        long stopCount = getProgressStopCount();
        // True only when the stop count lies strictly between 0 and 100.
        return stopCount < 100 && stopCount > 0;
    }

    private long getProgressStopCount() {
        return 0;
    }

    @Override
    public boolean isFloatPendantViewActive() {
        return true;
    }

    @Override
    public void onActiveStatusChange() {
    }

    @Override
    public boolean isTaskDone() {
        // With no task this returns false, while isReadTaskDone returns true in the same case.
        if (mTask != null) {
            return mTask.isTaskDone();
        }
        return false;
    }

    @Override
    public boolean isReadTaskDone() {
        return mTask != null ? mTask.isTaskDone() : true;
    }

    @Override
    public float getReadTaskPercent() {
        return mReadTaskPercent;
    }

    @Override
    public String getCurrentPlayingVideo() {
        return mVideoPlayerState.getCurrentPlayingVideo();
    }

    private boolean isFloatPendantEnable() {
        return PendantViewConfigManager.getInstance().isEnable();
    }

    private boolean isExcitationAwardTaskCompleted() {
        String todayFormat = getTodayFormatStr();
        if (TextUtils.isEmpty(todayFormat)) {
            return false;
        }
        long curUserId = Long.parseLong(PendantViewConfigManager.getInstance().getUserId());
        if (curUserId == mPreAdAwardUserId) {
            return todayFormat.equals(mPreCompleteExcitationAward);
        }
        return false;
    }

    private String getTodayFormatStr() {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        return dateFormat.format(date);
    }

    private boolean mIsShowLoginGuideTips = false;

    @Override
    public int getNoLoginAwardCount() {
        return 0;
    }

    private String getBubbleText() {
        return "";
    }

    /**
     * Redraws the saved egg state with the user check and then starts the read task. The task's
     * callbacks drive the ring, the analytics and the reward animations.
     */
    private void showNormalProgress() {
        if (mHasShowAdProgress) {
            restoreFloatPendantviewFromSp(true);
            mHasShowAdProgress = false;
        }
        restoreFloatPendantviewFromSp(true);
        mTask.startTask(new PolarisReadTask.PolarisReadTaskCallback() {
            @Override
            public void onOnceTaskProgressUpdate(float percent) {
                // The latest fraction is kept for getReadTaskPercent and shown on the ring.
                // Milestone events here are always typed as video, never as top view.
                mReadTaskPercent = percent;
                mView.setProgress(percent);
                mView.hideBottomText();
                mProgressEvent.trySendProgressEvent(percent, mVideoPlayerState.getCurrentPlayingVideo(), false, mView.getPage());
            }

            @SuppressLint({"CI_DefaultLocale", "DefaultLocale"})
            @Override
            public void onOnceTaskDone(AwardEvent awardEvent, PolarisReadTask.PolarisOnceTaskCallback callback) {
                // A null award is ignored with no reset, so the ring keeps its last progress and
                // the task is not resumed.
                if (awardEvent == null) {
                    return;
                }
                mProgressEvent.reset();
                final boolean isTodayCompleted = awardEvent.isTodayCompleted();
                final int scoreAmount = awardEvent.getScoreAmount();
                int cashAmount = awardEvent.getCashAmount();
                boolean isShowNewbie = awardEvent.isShowNewbie();
                final int hasCompletedTimes = awardEvent.getHasCompletedTimes();
                final int showEggCircleCount = awardEvent.getShowEggCircleCount();
                boolean canPopUpToast = awardEvent.isCanPopUpToast();
                String toastInfo = awardEvent.getToastInfo();
                Logger.d("FloatPendantServiceImpl", "isTodayCompleted: " + isTodayCompleted);

                String page = mView.getPage();
                JSONObject param = new JSONObject();
                try {
                    param.put("enter_from", page);
                    param.put("gold_amount", scoreAmount);
                    if (mVideoPlayerState != null)
                        param.put("group_id", mVideoPlayerState.getCurrentPlayingVideo());
                    // Flags an egg open with the same cycle rule as initFloatPendantStatus,
                    // applied to the server count before this completion.
                    boolean isOpenEgg = false;
                    if (showEggCircleCount != 0) {
                        if (hasCompletedTimes <= showEggCircleCount) {
                            if (hasCompletedTimes == showEggCircleCount) {
                                isOpenEgg = true;
                            }
                        } else {
                            final int remainder = hasCompletedTimes % (showEggCircleCount + 1);
                            if (remainder == showEggCircleCount) {
                                isOpenEgg = true;
                            }
                        }
                    }
                    if (isOpenEgg) {
                        param.put("redpacket_type", 1);
                    } else {
                        param.put("redpacket_type", 0);
                    }
                    param.put("type", "video");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Cleared before the reward animation, so getReadTaskPercent reads 0 while it
                // plays.
                mReadTaskPercent = 0f;
                PendantViewConfigManager.getInstance().onEvent("read_progress_bar_done", param);

                if (canPopUpToast && !TextUtils.isEmpty(toastInfo)) {
                    mView.showTips(toastInfo, 2000L);
                }

                if (showEggCircleCount != 0) { //埋金蛋
                    if (mContext != null) {
                        // Saves the count one past the server count, so a later restore shows the
                        // state after this reward. For example, with N=3, server count 2 stores 3,
                        // and a restore then shows the loading egg.
                        SharePrefHelper.getInstance(mContext).setPref(KEY_HAS_COMPLETED_TIMES, hasCompletedTimes + 1);
                        SharePrefHelper.getInstance(mContext).setPref(KEY_SHOW_EGG_CIRCLE_COUNT, showEggCircleCount);
                        SharePrefHelper.getInstance(mContext).setPref(KEY_SHOW_EGG_USER_ID_STR, PendantViewConfigManager.getInstance().getUserId());
                    }

                    // For N=3: count 2 (N-1) opens a red packet and then starts the egg loading
                    // animation, count 3 opens the egg and resets the tips to "0/3", and counts 0
                    // and 1 open a red packet with "1/3" or "2/3". Past N the same rule uses count
                    // % (N+1): 6 gives 2 for the loading egg, 7 gives 3 for the open egg, and 8
                    // gives 0 for "1/3".
                    if (hasCompletedTimes <= showEggCircleCount) {
                        if (hasCompletedTimes == showEggCircleCount - 1) {
                            openRedPacket(scoreAmount, true, false, "", isTodayCompleted, callback);
                        } else if (hasCompletedTimes == showEggCircleCount) {
                            openEgg(scoreAmount, "0/" + showEggCircleCount, callback);
                        } else {
                            openRedPacket(scoreAmount, false, true, (hasCompletedTimes + 1) + "/" + showEggCircleCount, isTodayCompleted, callback);
                        }
                    } else {
                        final int remainder = hasCompletedTimes % (showEggCircleCount + 1);
                        if (remainder == showEggCircleCount - 1) {
                            openRedPacket(scoreAmount, true, false, "", isTodayCompleted, callback);
                        } else if (remainder == showEggCircleCount) {
                            openEgg(scoreAmount, "0/" + showEggCircleCount, callback);
                        } else {
                            openRedPacket(scoreAmount, false, true, (remainder + 1) + "/" + showEggCircleCount, isTodayCompleted, callback);
                        }
                    }

                } else {
                    if (mContext != null) { //清理status
                        // Without an egg cycle, all saved egg state is cleared, so a later restore
                        // shows nothing.
                        SharePrefHelper.getInstance(mContext).setPref(KEY_HAS_COMPLETED_TIMES, 0);
                        SharePrefHelper.getInstance(mContext).setPref(KEY_SHOW_EGG_CIRCLE_COUNT, 0);
                        SharePrefHelper.getInstance(mContext).setPref(KEY_SHOW_EGG_USER_ID_STR, "");
                    }

                    openRedPacket(scoreAmount, false, false, "", isTodayCompleted, callback);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (mContext != null) { //清理status
                    // Only the completed count is cleared. Because a restore needs a positive
                    // count, it then draws nothing until the next completion saves state again.
                    SharePrefHelper.getInstance(mContext).setPref(KEY_HAS_COMPLETED_TIMES, 0);
                }
                // Taken before the failure animation, because opening or finishing animations can
                // change the field while it plays.
                final boolean temp = showingLoadingEgg;
                String tips = "";
                // Error code 10009 only shows its server message as a toast and returns without
                // the failure animation. The toast is skipped while mContext is still null.
                if (errCode == 10009) {
                    tips = errMsg;
                    if (mContext != null) {
                        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                    }
                    return;
                } else if (mContext != null) {
                    // Without a context the failure animation runs with empty text.
                    tips = mContext.getString(R.string.polaris_regret);
                }
                mView.playOpenAnimation(tips, 10, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The task is not resumed here. The ring either returns to the egg loading
                        // animation or resets to 0.
                        if (temp) {
                            showLoadingEggAnimation();
                        } else {
                            mView.setProgress(0f);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onOnceTaskDoneWithOnLogin(int scoreAmount, PolarisReadTask.PolarisOnceTaskCallback callback) {
                // Plays a plain red packet with no egg or tips and today-completed false. The
                // bubble tip is shown at most once for the life of this object.
                isKeepAnimationLocal = true;
                openRedPacket(scoreAmount, false, false, "", false, callback);
                if (!mIsShowLoginGuideTips && !isKeepAnimationRemote()) {
                    mIsShowLoginGuideTips = true;
                    mView.showTips(getBubbleText(), 2000);
                }
            }

        });
        // Installs the normal click listener again after the task starts.
        initNormalClickListener();
    }

    private boolean isKeepAnimationLocal;

    /**
     * Sends the progress bar show event typed as ad, using the top-view source id. It is sent on
     * each top-view start that passes every check.
     */
    private void mocInspireProgressBarShow() {
        JSONObject param = new JSONObject();
        try {
            param.put("enter_from", mView.getPage());
            param.put("group_id", topViewSourceId);
            param.put("type", "ad");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PendantViewConfigManager.getInstance().onEvent("read_progress_bar_show", param);
    }

    private void initNormalClickListener() {
        if (mView != null) {
            // The listener is debounced and only sends the click event. The type is ad when the
            // current video is the top-view id and video otherwise.
            mView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    String page = mView.getPage();
                    JSONObject param = new JSONObject();
                    try {
                        param.put("status", isFloatPendantViewActive());
                        param.put("is_login", PendantViewConfigManager.getInstance().isLogin() ? 1 : 0);
                        param.put("enter_from", page);
                        param.put("type", TextUtils.equals(mVideoPlayerState.getCurrentPlayingVideo(), topViewSourceId) ? "ad" : "video");
                        param.put("group_id", mVideoPlayerState.getCurrentPlayingVideo());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PendantViewConfigManager.getInstance().onEvent("read_progress_bar_click", param);
                }
            });
        }
    }

    private void showNotActivatedView() {
        mView.showNotActivatedView();
        // Unlike the normal listener, this one is not debounced, so rapid clicks each send an
        // event.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String page = mView.getPage();
                JSONObject param = new JSONObject();
                try {
                    param.put("status", isFloatPendantViewActive());
                    param.put("is_login", PendantViewConfigManager.getInstance().isLogin() ? 1 : 0);
                    param.put("enter_from", page);
                    param.put("type", TextUtils.equals(mVideoPlayerState.getCurrentPlayingVideo(), topViewSourceId) ? "ad" : "video");
                    param.put("group_id", mVideoPlayerState.getCurrentPlayingVideo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PendantViewConfigManager.getInstance().onEvent("read_progress_bar_click", param);
            }
        });
    }

    @Override
    public boolean isEnableProgressOnNoLogin() {
        return true;
    }


    private String topViewSourceId;
    private long topViewDuration;
    private int topViewCount;

    @Override
    public void initTopView(String tag, long duration, int showType) {
        topViewSourceId = tag;
        topViewDuration = duration;
        this.showType = showType;
    }

    @Override
    public void updateViewState() {
        if (mView == null) {
            return;
        }
        // A disabled pendant is hidden here, but an enabled one is not made visible by this class.
        // Only the proxy's own update runs.
        if (!isFloatPendantEnable()) {
            mView.setVisibility(View.GONE);
        } else {
            mView.updateViewState();
        }
    }

    @Override
    public int getVideoNotifyDuration() {
        return mVideoNotifyDuration;
    }

    @Override
    public int getArticleNotifyDuration() {
        return mArticleNotifyDuration;
    }

    /**
     * Set by completion or cancel and never cleared in this class, so after either one every later
     * top-view start is ignored.
     */
    private boolean cancelTopView;

    private boolean shownTopViewToast;

    @Override
    @MainThread
    public synchronized void onStartPlayTopViewVideo(String tag) {
        // A top-view start needs all of these: the top view not cancelled, a logged-in and
        // activated user, and a tag equal to the configured top-view id.
        if (cancelTopView) {
            return;
        }
        if (!PendantViewConfigManager.getInstance().isLogin() || !PendantViewConfigManager.getInstance().isActivated()) {
            return;
        }
        if (!TextUtils.equals(tag, topViewSourceId)) {
            return;
        }
        if (!isFloatPendantEnable()) {
            mView.setVisibility(View.GONE);
        } else {
            mocInspireProgressBarShow();
            // The nested onStartPlayVideo call re-enters this object's monitor on the same thread,
            // which Java allows. fromTopView is set only after that call, so its own check sees
            // the previous value.
            mVideoPlayerState.setOnStartVideo(tag);
            onStartPlayVideo(tag);
            fromTopView = true;
        }
    }

    @Override
    public synchronized void onPausePlayTopViewVideo(String tag) {
        if (!isFloatPendantEnable()) {
            mView.setVisibility(View.GONE);
        } else {
            // showType 0 or 1 stops the task as well. Other types only mark the video as stopped,
            // leaving the task state untouched.
            if (showType == 0 || showType == 1) {
                onStopPlayVideo(tag);
            } else {
                mVideoPlayerState.onStopVideo(tag);
            }
        }

    }

    @Override
    public synchronized void onPlayTopViewCompleted(String tag) {
        // Only the first completion cancels the top view and resets the milestone events. Later
        // calls skip this step.
        if (!cancelTopView) {
            cancelTopView = true;
            mProgressEvent.reset();
        }
        if (!isFloatPendantEnable()) {
            mView.setVisibility(View.GONE);
        } else {
            if (showType == 0 || showType == 1) {
                onPlayCompleted(tag);
            } else {
                // For other show types, an activated, logged-in user has the stop recorded as
                // happening while active before the normal stop. The task is not stopped on this
                // path.
                if (PendantViewConfigManager.getInstance().isLogin() && PendantViewConfigManager.getInstance().isActivated()) {
                    mVideoPlayerState.setStopPlayVideoWhenActive(tag);
                }
                mVideoPlayerState.onStopVideo(tag);
            }
        }

    }

    @Override
    public synchronized void onCancelTopViewVideo(String tag) {
        if (!isFloatPendantEnable()) {
            mView.setVisibility(View.GONE);
        } else {
            // The egg animation and tips are hidden before the stop, and the top view is marked
            // cancelled for good.
            mView.hideLoadingTreasureBoxAnimation();
            mView.hideTips();
            cancelTopView = true;
            mProgressEvent.reset();
            if (showType == 0 || showType == 1) {
                onStopPlayVideo(tag);
            } else {
                mVideoPlayerState.onStopVideo(tag);
            }
        }

    }

    @Override
    public boolean isTopViewVideo(String tag) {
        // An empty or null tag is never a top-view video, even before initTopView sets the id.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        return TextUtils.equals(tag, topViewSourceId);
    }

    /**
     * Starts at 0, so the first unforced status check always passes the 500 ms throttle.
     */
    private long mLastRefreshProcessBarTime;
    private int showType;
    private boolean fromTopView;

    @Override
    public void setFloatViewClick(FloatViewClickListener listener) {
        Logger.d("lchj_test", "impl setFloatViewClick");
        // Passes the listener to the proxy, which keeps one listener for every pendant it manages.
        if (mView != null) {
            mView.setFloatListener(listener);
        }
    }
}
