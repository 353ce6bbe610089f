/*
 * Fans one pendant interface out over several floating pendant views, one per attached page,
 * keeping their position, visibility, click listener and progress in step. newFloatPendant builds
 * each view from shared margins (computed once by doInit) and the last known position. Its attach
 * and detach callbacks add the view to mViews or remove it, and sync its state from the service.
 * Bulk setters update every tracked view, while most one-off actions go only to the view chosen by
 * getCurrentTopView. Work that touches views runs on the main thread, directly when already there
 * and otherwise posted through mMainHandler; mViews is guarded by locking on itself.
 */
package com.bytedance.ug.sdk.pandant.view.impl;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatViewWindowFocusListener;
import com.bytedance.ug.product.depend.pendant.view.api.PageProvider;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.pandant.view.IFloatPendantService;
import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;
import com.bytedance.ug.sdk.luckycat.utils.UIUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatPendantViewProxy implements IFloatPendantView {

    /**
     * Starting vertical position in dp, turned into pixels by doInit and stored in mCurrentPosY.
     */
    public static final int DEFAULT_POSITION_Y = 128;
 
    /**
     * Left margin in dp, turned into pixels by doInit and stored in mLeftMargin.
     */
    public static final int DEFAULT_LEFT_MARGIN = 15;

    private float mTopMargin;

    private float mBottomMargin;

    private float mLeftMargin;

    private int mRightMargin;

    /**
     * Together with mCurrentPosY, the last position reported by any view; seeded by doInit and
     * handed to each new view so it appears where the others are.
     */
    private float mCurrentPosX;

    private float mCurrentPosY;

    /**
     * Last value given to setVisibility, applied to views created afterwards.
     */
    private int mVisibility = View.VISIBLE;

    private View.OnClickListener mOnClickListener;

    private IFloatViewWindowFocusListener mOnWindowFocusChangedListener;

    /**
     * Bound to the main looper, so runnables posted here touch views on the UI thread whatever
     * thread posts them.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * dp added to the status bar height to form the top margin.
     */
    private static final int TOP_MARGIN = 0;

    private static final int BOTTOM_MARGIN = 0;
    /**
     * Set once by doInit so margins and the starting position come from the first context only.
     */
    private boolean mInit;

    private final IFloatPendantService mService;

    /**
     * Views in attach order; each access locks on this list because view callbacks and main-thread
     * runnables both read and change it.
     */
    private final List<FloatPendantView> mViews = new LinkedList<>();

    FloatPendantViewProxy(IFloatPendantService mService)
    {
        this.mService = mService;
    }

    /**
     * Only the view that is on top at call time gets the listener, set on the caller's thread;
     * views that become top later keep whatever they had.
     */
    @Override
    public void setFloatListener(FloatViewClickListener listener) {
        Logger.d("lchj_test", "impl setFloatListener");
        if (getCurrentTopView() != null)
        {
            Logger.d("lchj_test", "impl getCurrentTopView!=null:"+ getCurrentTopView().hashCode());

            getCurrentTopView().mFloatViewClickListener = listener;
        }

    }

    /**
     * Builds a view with the shared margins, last known position, visibility and click listener,
     * and wires its callbacks. The view joins mViews only when it attaches to a window, not here.
     * doInit runs first so the margins and position are already in pixels.
     */
    FloatPendantView newFloatPendant(Context context, PageProvider page) {

        doInit(context);
        final FloatPendantView view = new FloatPendantView(context);
        view.setPage(page);
        view.setFloatMargin(mLeftMargin, mTopMargin, mRightMargin, mBottomMargin);
        view.setOnPositionChangedListener(new FloatViewLinearLayout.OnPositionChangedListener() {
            @Override
            public void onChanged(final View view, final float x, final float y) {
                // Stored at once so getPositionX/Y and views created later use the new spot; the
                // other views are moved later on the main thread.
                mCurrentPosX = x;
                mCurrentPosY = y;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyPositionChanged(view, x, y);
                    }
                });
            }
        });
        view.setOnAttachWindowListener(new FloatPendantView.OnAttachWindowListener() {
            @Override
            public void onAttach(FloatPendantView floatPendantView) {
                Logger.e("lchj_text", "onAttach:"+ floatPendantView.hashCode());
                // Added under the list lock since other threads may iterate mViews.
                synchronized (mViews)
                {
                    mViews.add(floatPendantView);
                }
                // The global service, not mService, decides between the no-login sync path and the
                // normal one.
                IFloatPendantService service = FloatPendant.getService();
                if (service != null && service.isEnableProgressOnNoLogin()) {
                    onSyncViewStateWithNoLogin(floatPendantView, service.isShowNotReadyView());
                } else {
                    onSyncViewState(floatPendantView);
                }
                // Tells the owning service a view attached, after the view is tracked and synced.
                FloatPendantViewProxy.this.mService.onFloatPendantViewAttatch();
            }

            @Override
            public void onDetach(FloatPendantView floatPendantView) {
                Logger.e("lchj_text", "onDetach:"+ floatPendantView.hashCode());

                synchronized (mViews)
                {
                    mViews.remove(floatPendantView);

                }
                // After removal, the state is re-synced onto whichever remaining view is now on
                // top, if any.
                FloatPendantView topFloatPendantView = getCurrentTopView();
                if (topFloatPendantView != null) {
                    IFloatPendantService service = FloatPendant.getService();
                    if (service != null && service.isEnableProgressOnNoLogin()) {
                        onSyncViewStateWithNoLogin(topFloatPendantView, service.isShowNotReadyView());
                    } else {
                        onSyncViewState(topFloatPendantView);
                    }
                }
                FloatPendantViewProxy.this.mService.onFloatPendantViewDetatch();
            }
        });
        view.setWindowFocusChangedListener(new IFloatViewWindowFocusListener() {

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // The listener is read when the event fires, so replacing it via
                // setWindowFocusChangedListener also affects views that already exist.
                if (mOnWindowFocusChangedListener != null) {
                    mOnWindowFocusChangedListener.onWindowFocusChanged(hasFocus);
                }
            }
        });
        // New views start at the shared position so they line up with views already shown.
        view.setPosition(mCurrentPosX, mCurrentPosY);
        view.setVisibility(mVisibility);
        view.setOnClickListener(mOnClickListener);
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the show event is sent once per view, on its first draw;
                // returning true lets that draw go ahead.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                JSONObject params = new JSONObject();
                try {
                    // The page comes from the current top view, not necessarily this one, and is
                    // null when no view qualifies.
                    params.put("enter_from", getPage());
                    params.put("group_id", mService.getCurrentPlayingVideo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PendantViewConfigManager.getInstance().onEvent("read_progress_bar_show", params);
                return true;
            }
        });
        return view;
    }

    /**
     * Shows the completed state when the service is active, logged in and the read task is done.
     * When active and logged in but not done, it shows the task percent. Otherwise it shows the
     * not-ready view.
     */
    private void onSyncViewState(@NonNull FloatPendantView floatPendantView) {
        if (mService.isFloatPendantViewActive() && mService.isLogin()) {
            if (mService.isReadTaskDone()) {
                floatPendantView.showCompleteView();
            } else {
                floatPendantView.setProgress(mService.getReadTaskPercent());
            }
        } else {
            floatPendantView.showNotReadyView();
        }
    }


    private void onSyncViewStateWithNoLogin(@NonNull FloatPendantView floatPendantView, boolean showNotReadyView) {
        if (!mService.isEnableProgressOnNoLogin()) {
            return;
        }
        if (mService.isLogin()) {
            return;
        }
    }

    /**
     * Moves every other tracked view to the reported spot; the source view is skipped because it
     * is already there.
     */
    private void notifyPositionChanged(View view, float x, float y) {
        synchronized (mViews)
        {
            for (FloatPendantView fp : mViews)
            {
                if (fp != view)
                {
                    fp.setPosition(x, y);
                }
            }
        }

    }

    /**
     * Runs once per proxy, synchronized on this; later contexts are ignored. The top margin is the
     * status bar height plus TOP_MARGIN dp, the left margin is 15 dp, and the start position is x
     * 0, y 128 dp. The dp values go through dip2Px.
     */
    private synchronized void doInit(Context context) {
        if (mInit) {
            return;
        }
        mInit = true;
        mTopMargin = UIUtils.getStatusBarHeight(context) + UIUtils.dip2Px(context, TOP_MARGIN);

        mBottomMargin = 0;

        mLeftMargin = UIUtils.dip2Px(context, DEFAULT_LEFT_MARGIN);

        mCurrentPosX = 0;

        mCurrentPosY = UIUtils.dip2Px(context, DEFAULT_POSITION_Y);

        mRightMargin = 0;
    }

    /**
     * Scans from the most recently attached view backwards and returns the first one that has a
     * visible area on screen and reports window focus. It returns null when the list is empty or
     * no view qualifies. Example: with A, B, C attached in that order and C off screen, B is
     * returned if it has focus, else A if it does.
     */
    @Nullable
    private FloatPendantView getCurrentTopView() {
        synchronized (mViews)
        {
            FloatPendantView target = null;
            if (!mViews.isEmpty())
            {
                int len = mViews.size() - 1;
                for (int i=len; i>=0; i--)
                {
                    FloatPendantView p = mViews.get(i);
                    Rect rect = new Rect();
                    if (p.getGlobalVisibleRect(rect))
                    {
                        if (p.isWindowsFocus())
                        {
                            return p;
                        }else
                        {
                            continue;
                        }
                    }else
                    {
                        continue;
                    }
                }
                return target;
            }else
            {
                return null;
            }
        }
    }

    /**
     * Last position reported by any view, or the doInit defaults; both are 0 before the first view
     * is built.
     */
    public float getPositionY() {
        return mCurrentPosY;
    }

    public float getPositionX() {
        return mCurrentPosX;
    }

    /**
     * Updates every tracked view, not just the top one, on the main thread.
     */
    @Override
    public void setProgress(final float percent) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (mViews)
                {
                    for (FloatPendantView f : mViews)
                    {
                        if (f != null)
                        {
                            f.setProgress(percent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Re-applies service state to every tracked view on the calling thread, using the same path
     * choice as onAttach.
     */
    public void updateViewState() {
        if (this.mViews == null)
        {
            return;
        }
        synchronized (mViews)
        {
            for (FloatPendantView p : mViews)
            {
                if (p != null)
                {
                    IFloatPendantService service = FloatPendant.getService();
                    if (service != null && service.isEnableProgressOnNoLogin()) {
                        onSyncViewStateWithNoLogin(p, service.isShowNotReadyView());
                    } else {
                        onSyncViewState(p);
                    }
                }
            }

        }

    }
    
    /**
     * Only the current top view gets the percent, and that view is picked when the runnable runs,
     * not when this is called.
     */
    public void setProgressWithNoLogin(final float percent, final boolean showNotReadyView) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {

                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.setProgress(percent);
                }
            }
        });
    }

    /**
     * On the main thread the runnable finishes before this returns. Elsewhere it is queued and
     * runs later, so the views are not yet updated when the call returns.
     */
    private void runOnMainThread(@NonNull Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    @Override
    public void playOpenAnimation(final String amount, final Animator.AnimatorListener animatorListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.playOpenAnimation(amount, animatorListener);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and returns false when there is no top view.
     */
    @Override
    public boolean isPlayingOpenAnimation() {
        FloatPendantView floatPendantView = getCurrentTopView();
        return floatPendantView != null && floatPendantView.isPlayingOpenAnimation();
    }

    @Override
    public void playOpenAnimation(final String amount, final float progress, final Animator.AnimatorListener animatorListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.playOpenAnimation(amount, progress, animatorListener);
                }
            }
        });
    }

    @Override
    public void showRepeatPlayTips() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.showRepeatPlayTips();
                }
            }
        });
    }

    @Override
    public void showCompleteView() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.showCompleteView();
                }
            }
        });
    }

    @Override
    public void setVisibility(final int visibility) {

        // Stored so views built later start with the same visibility.
        mVisibility = visibility;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (mViews)
                {
                    for (FloatPendantView m : mViews)
                    {
                        if (m != null)
                        {
                            m.setVisibility(visibility);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setOnClickListener(@Nullable final View.OnClickListener l) {

        // Stored so views built later get the same listener; the value, null included, is passed
        // to every tracked view as is.
        mOnClickListener = l;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (mViews)
                {
                    for (FloatPendantView m : mViews)
                    {
                        if (m != null)
                        {
                            m.setOnClickListener(l);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setWindowFocusChangedListener(IFloatViewWindowFocusListener listener) {

        // Only stored; each view's focus callback reads this field when focus changes.
        mOnWindowFocusChangedListener = listener;
    }

    @Override
    public String getPage() {

        FloatPendantView floatPendantView = getCurrentTopView();
        if (floatPendantView != null) {
            return floatPendantView.getPage();
        }
        return null;
    }

    @Override
    public void showTreasureTips(String tips, boolean isNeedGoldAnim) {

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.showTreasureTips(tips, isNeedGoldAnim);
                }
            }
        });
    }

    @Override
    public void playOpenTreasureBoxAnimation(final String amount, final Animator.AnimatorListener animatorListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.playOpenTreasureBoxAnimation(amount, animatorListener);
                }
            }
        });
    }

    @Override
    public void playLoadingTreasureBoxAnimation(final Animator.AnimatorListener animatorListener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.playLoadingTreasureBoxAnimation(animatorListener);
                }
            }
        });
    }

    @Override
    public void hideTreasureTips() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.hideTreasureTips();
                }
            }
        });

    }

    @Override
    public boolean isPlayingOpenEggAnimation() {
        FloatPendantView floatPendantView = getCurrentTopView();
        return floatPendantView != null && floatPendantView.isPlayingOpenEggAnimation();

    }

    /**
     * This and the next few ad methods call the top view directly on the caller's thread, without
     * the main-thread hop the other actions use.
     */
    @Override
    public void setAdProgress(float progress) {
        FloatPendantView floatPendantView = getCurrentTopView();
        if (floatPendantView != null) {
            floatPendantView.setAdProgress(progress);
        }
    }

    @Override
    public void setAdBottomText(String text) {
        FloatPendantView floatPendantView = getCurrentTopView();
        if (floatPendantView != null) {
            floatPendantView.setAdBottomText(text);
        }
    }

    @Override
    public void showAdOpenAnimation() {
        FloatPendantView floatPendantView = getCurrentTopView();
        if (floatPendantView != null) {
            floatPendantView.showAdOpenAnimation();
        }
    }

    @Override
    public void showAdTips(String tips, long displayTime) {
        // Null or empty tips are ignored. Otherwise the tips go straight to the top view's
        // showTips on the caller's thread.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        FloatPendantView floatPendantView = getCurrentTopView();
        if (floatPendantView != null) {
            floatPendantView.showTips(tips, displayTime);
        }
    }

    @Override
    public void showTips(final String toastInfo, final long duration) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.showTips(toastInfo, duration);
                }
            }
        });
    }

    @Override
    public void hideTips() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.hideTips();
                }
            }
        });
    }

    @Override
    public void showBottomText(final String bottomInfo) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.showBottomText(bottomInfo);
                }
            }
        });
    }

    @Override
    public void hideBottomText() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.hideBottomText();
                }
            }
        });
    }

    @Override
    public void hideLoadingTreasureBoxAnimation() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.hideLoadingTreasureBoxAnimation();
                }
            }
        });
    }

    @Override
    public void showNotActivatedView() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FloatPendantView floatPendantView = getCurrentTopView();
                if (floatPendantView != null) {
                    floatPendantView.showNotActivatedView();
                }
            }
        });
    }

    /**
     * Reads the top view's tag as a string map. The result is true only when is_from_luckycat is
     * exactly "1", so "true" or a missing key gives false, as does having no top view or a non-map
     * tag.
     */
    public boolean getIsFromLuckycat() {
        FloatPendantView floatPendantView = getCurrentTopView();
        if (floatPendantView != null && floatPendantView.getTag() instanceof Map) {
            Map<String, String> params = (Map<String, String>) floatPendantView.getTag();
            String result = params.get("is_from_luckycat");
            return !TextUtils.isEmpty(result) && "1".contentEquals(result);
        }
        return false;
    }

    /**
     * Null when there is no top view, its tag is not a map, or the key is absent.
     */
    public String getTaskKey() {
        FloatPendantView floatPendantView = getCurrentTopView();
        if (floatPendantView != null && floatPendantView.getTag() instanceof Map) {
            Map<String, String> params = (Map<String, String>) floatPendantView.getTag();
            return params.get("task_key");
        }
        return null;
    }

    /**
     * Context of the current top view, or null when none qualifies.
     */
    public Context getContext(){
        FloatPendantView floatPendantView = getCurrentTopView();
        if (floatPendantView != null){
            return floatPendantView.getContext();
        }
        return null;
    }
}
