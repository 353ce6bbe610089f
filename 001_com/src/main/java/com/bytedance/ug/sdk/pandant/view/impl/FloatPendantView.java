/*
 * Draws a floating pendant widget that switches between several layers: not ready, not activated,
 * done, a progress view with a loading overlay, a red envelope treasure tip, a bottom caption and
 * a tip text shown above the widget. The lottie animations for opening, the loading egg, the open
 * egg and the ad award are each wrapped in a LayoutHolder subclass. LayoutHolder.play hides
 * whichever holder played last and records itself in curShowingLayoutHolder, so starting one
 * animation stops the previous one. The shouldShowLoadingView flag is shared by the egg holders
 * and setProgress: egg plays clear it, hiding an egg holder sets it again, and it decides whether
 * progress updates show the loading layer. The tip, caption and red envelope views are created
 * lazily and placed outside the widget's bounds through margins set in one-shot pre-draw
 * listeners, with clipping turned off so they can draw there.
 */
package com.bytedance.ug.sdk.pandant.view.impl;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.depend.pendant.view.api.FloatViewClickListener;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.product.depend.pendant.view.api.IFloatViewWindowFocusListener;
import com.bytedance.ug.product.depend.pendant.view.api.PageProvider;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;
import com.bytedance.ug.sdk.pandant.view.util.EaseCubicInterpolator;
import com.bytedance.ug.sdk.luckycat.utils.UIUtils;

/**
 * Implements IFloatPendantView for callers that drive its states; every method touches views, so
 * calls must come on the Android UI thread.
 */
public class FloatPendantView extends FloatViewLinearLayout implements IFloatPendantView {
    /**
     * Returns the value last stored by onWindowFocusChanged, which is true until the first focus
     * change arrives.
     */
    public boolean isWindowsFocus() {
        return mIsWindowsFocus;
    }

    /**
     * All three constructors only delegate to FloatViewLinearLayout; the layout is inflated in the
     * init override, not here.
     */
    public FloatPendantView(Context context) {
        super(context);
    }
    public FloatPendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public FloatPendantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
}
    /**
     * Supplies the name returned by getPage, which dereferences it without a check, so setPage
     * must be called before getPage.
     */
    private PageProvider mPage;
    /**
     * Whether setProgress shows the loading layer; the two egg animations clear it and every egg
     * holder's pauseAndGone sets it back to true.
     */
    private boolean shouldShowLoadingView = true;
    /**
     * Animation holders built in init; each starts through LayoutHolder.play, so only one of them
     * is tracked as playing at a time.
     */
    private LoadingEggLayoutHolder mLoadingEggViewHolder;
    private OpenEggLayoutHolder mOpenEggViewHolder;
    private OpenLayoutHolder mOpenViewHolder;
    /**
     * Progress view updated by setProgress; both open animations also pop it to 1.06, shrink it to
     * zero and hide it.
     */
    private SimpleRoundProgress mProgress;
    private View mLoadingView;
    private View mNotReadyView;
    private View mNotActivatedView;
    private View mDoneView;
    /**
     * Red envelope tip inflated on the first showTreasureTips call and null before it;
     * mTreatureText and mTreatureIcon are found inside it.
     */
    private View mRedPacketView;
    private TextView mTreatureText;
    private ImageView mTreatureIcon;
    /**
     * Tip text built by showTips; a tip that is still attached is removed and replaced by a new
     * TextView on the next call.
     */
    private TextView mTipText;
    private TextView mButtomText;
    /**
     * Bottom caption container from showBottomText, null until the first non-empty caption;
     * mButtomText lives inside it.
     */
    private View mButtomLayout;
    private View mMakeMoneyView;
    private AdAwardLayoutHolder mAdAwardLayoutHolder;

    private OnAttachWindowListener mOnAttachWindowListener;
    private IFloatViewWindowFocusListener mOnWindowFocusChangedListener;
    public FloatViewClickListener mFloatViewClickListener;

    /**
     * The next four values are in dp and feed the centering formula in showBottomText.
     */
    private static final int BOTTOM_TEXT_SIZE = 12;
    private static final int BOTTOM_PADDING = 10;
    private static final int PROGRESS_WIDTH = 68;
    private static final int BOTTOM_TEXT_CENTER_SIZE = 4;
    /**
     * Height in dp that getAdditionalHeight reports while the bottom caption is not visible.
     */
    public static final int ADDITIONAL_HEIGHT = 25;
    /**
     * Added to pixel values before the int cast so that positive results round to the nearest
     * pixel instead of being truncated.
     */
    public static final float HALF_DIP = 0.5f;
    /**
     * Text size in sp for the tip text, and the default award text size used by the two-argument
     * playOpenAnimation.
     */
    public static final int TIP_TEXT_SIZE = 11;
    public static final float OPEN_ANIMATION_AWARD_PROGRESS = 0.6f;

    /**
     * Last known window focus, starting as true before any focus change.
     */
    private boolean mIsWindowsFocus = true;

    /**
     * Holder whose play ran most recently and that has not been hidden since; LayoutHolder reads
     * and writes it.
     */
    private LayoutHolder curShowingLayoutHolder;

    /**
     * Inflates view_float_pendant into this view, caches each layer and wraps the four animation
     * roots in holders.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        LayoutInflater.from(context).inflate(R.layout.view_float_pendant, this, true);
        mProgress = findViewById(R.id.progress);

        mOpenViewHolder = new OpenLayoutHolder(findViewById(R.id.open_view_layout));
        mLoadingEggViewHolder = new LoadingEggLayoutHolder(findViewById(R.id.loading_egg_view_layout));
        mOpenEggViewHolder = new OpenEggLayoutHolder(findViewById(R.id.open_egg_view_layout));
        mAdAwardLayoutHolder = new AdAwardLayoutHolder(findViewById(R.id.ad_award_view_layout));

        mNotReadyView = findViewById(R.id.layer_not_ready);
        mNotActivatedView=findViewById(R.id.layer_not_activated);
        mDoneView = findViewById(R.id.layer_done);
        mLoadingView = findViewById(R.id.layer_loading);
        mMakeMoneyView=findViewById(R.id.iv_make_money);
        // The holders must already exist here, because showNotReadyView pauses each of them; the
        // widget starts in the not-ready state.
        showNotReadyView();
    }

    /**
     * Shows determinate progress and hides the state layers, the ad award view and the make-money
     * icon. While the open lottie is still running it returns without changes, so a progress tick
     * cannot cut the open animation short.
     */
    @Override
    public void setProgress(float progress) {
        if (mOpenViewHolder.isAnimating()) {
            return;
        }
        // The open holder is hidden before mProgress is shown, because its cancelAnimation stops
        // the progress shrink stage, whose listeners can hide mProgress; showing it afterwards
        // keeps the progress view visible.
        mOpenViewHolder.pauseAndGone();
        // The flag is false after an egg animation has started and until an egg holder is hidden;
        // after playLoadingTreasureBoxAnimation, for example, progress updates keep the loading
        // layer hidden.
        if (shouldShowLoadingView) {
            UIUtils.setViewVisibility(mLoadingView, VISIBLE);
        } else {
            UIUtils.setViewVisibility(mLoadingView, GONE);
        }
        mProgress.setProgress(progress);
        UIUtils.setViewVisibility(mProgress, VISIBLE);
        UIUtils.setViewVisibility(mNotReadyView, GONE);
        UIUtils.setViewVisibility(mNotActivatedView, GONE);
        UIUtils.setViewVisibility(mDoneView, GONE);
        UIUtils.setViewVisibility(mAdAwardLayoutHolder.mRootView, GONE);
        UIUtils.setViewVisibility(mMakeMoneyView,GONE);
    }

    /**
     * Shows the not-ready layer and hides the loading, not-activated and done layers, every holder
     * and the treasure tip; mProgress is left as it is. Because both egg holders are hidden here,
     * shouldShowLoadingView becomes true again.
     */
    public void showNotReadyView() {
        UIUtils.setViewVisibility(mNotReadyView, VISIBLE);
        UIUtils.setViewVisibility(mLoadingView, GONE);
        UIUtils.setViewVisibility(mNotActivatedView,GONE);
        mOpenViewHolder.pauseAndGone();
        mOpenEggViewHolder.pauseAndGone();
        mLoadingEggViewHolder.pauseAndGone();
        mAdAwardLayoutHolder.pauseAndGone();
        hideTreasureTips();
        UIUtils.setViewVisibility(mDoneView, GONE);
    }

    /**
     * Runs the same hiding steps as showNotReadyView but shows the not-activated layer; mProgress
     * and the bottom caption are left unchanged.
     */
    @Override
    public void showNotActivatedView() {
        UIUtils.setViewVisibility(mNotActivatedView, VISIBLE);
        UIUtils.setViewVisibility(mNotReadyView, GONE);
        UIUtils.setViewVisibility(mLoadingView, GONE);
        mOpenViewHolder.pauseAndGone();
        mOpenEggViewHolder.pauseAndGone();
        mLoadingEggViewHolder.pauseAndGone();
        mAdAwardLayoutHolder.pauseAndGone();
        hideTreasureTips();
        UIUtils.setViewVisibility(mDoneView, GONE);
    }

    /**
     * The wrapper built in setOnClickListener reads this field at click time, so it may be set
     * before or after setOnClickListener.
     */
    @Override
    public void setFloatListener(FloatViewClickListener listener){
        mFloatViewClickListener = listener;
    }

    /**
     * Wraps the given listener in a debouncing listener that also reports each accepted click to
     * mFloatViewClickListener, with the login state and the source name float_pendant. A null l is
     * allowed: the wrapper is still installed and only the float listener is told.
     */
    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        Logger.d("lchj_test","FloatPendantView setOnClickListener");
        OnClickListener mClickListener=new OnClickListener(){
            // Timestamp kept per wrapper; it starts at zero, so the first click always passes.
            long lastClickTime = 0L;
            @Override
            public void onClick(View v) {
                long cur = System.currentTimeMillis();
                // Clicks less than 500 ms after the last accepted one are dropped. After a click
                // at 1000 ms, a click at 1200 ms is ignored, and one at 1600 ms passes and becomes
                // the new reference.
                if (cur - lastClickTime < 500) {
                    return;
                }
                lastClickTime = cur;
                Logger.d("lchj_test","FloatPendantView onClick");
                if (l != null) {
                    l.onClick(v);
                }
                if(mFloatViewClickListener!=null){
                    Logger.d("lchj_test","FloatPendantView mFloatViewClickListener!=null");
                    mFloatViewClickListener.onFloatViewClick(PendantViewConfigManager.getInstance().isLogin(), "float_pendant");
                }
            }
        };
        super.setOnClickListener(mClickListener);
        Logger.d("lchj_test","super.setOnClickListener");
    }

    /**
     * Shows the done layer and hides the other state layers and all four holders; unlike
     * showNotReadyView it leaves the treasure tip as it is.
     */
    @Override
    public void showCompleteView() {
        UIUtils.setViewVisibility(mNotReadyView, GONE);
        UIUtils.setViewVisibility(mNotActivatedView, GONE);
        UIUtils.setViewVisibility(mDoneView, VISIBLE);
        UIUtils.setViewVisibility(mLoadingView, GONE);
        mOpenViewHolder.pauseAndGone();
        mOpenEggViewHolder.pauseAndGone();
        mLoadingEggViewHolder.pauseAndGone();
        mAdAwardLayoutHolder.pauseAndGone();
    }

    /**
     * Turns off child clipping on this view and on its direct parent, so the tip, the bottom
     * caption and the scaled animations can draw outside the widget's bounds. Only one level up is
     * changed; ancestors above the parent keep their setting.
     */
    private void disableClipChildren() {
        setClipChildren(false);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setClipChildren(false);
        }
    }

    /**
     * One runnable is reused for every tip dismissal, so removeCallbacks with it cancels whichever
     * dismissal is pending.
     */
    private DismissTipRunnable mDismissTipsRunnable = new DismissTipRunnable();

    public void setPage(PageProvider mPage) {
        this.mPage = mPage;
    }

    @Override
    public String getPage() {
        return mPage.getPage();
    }

    /**
     * Shows the red envelope tip with the given text, hides the bottom caption and toggles the
     * treasure icon. The width changes only when the icon's visibility actually flips: hiding the
     * icon sets 64 dp, showing it sets 48 dp, and repeated calls with the same flag leave the
     * layout params alone.
     */
    @Override
    @SuppressLint("CI_DefaultLocale")
    public void showTreasureTips(String tips, boolean showTreasureBox) {
        // Inflated with this view as root only to get matching layout params, then added once;
        // later calls reuse the same view.
        if (mRedPacketView == null) {
            mRedPacketView = LayoutInflater.from(getContext()).inflate(R.layout.view_red_envelope, this, false);
            mTreatureText = mRedPacketView.findViewById(R.id.treature_text);
            mTreatureIcon = mRedPacketView.findViewById(R.id.treature_image);
            addView(mRedPacketView);
        }
        UIUtils.setViewVisibility(mRedPacketView, VISIBLE);
        // The red envelope and the bottom caption are kept apart; showBottomText hides this tip in
        // turn.
        hideBottomText();
        if (!showTreasureBox && mTreatureIcon.getVisibility() != GONE) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRedPacketView.getLayoutParams();
            layoutParams.width = (int) UIUtils.dip2Px(getContext(), 64f);
            mRedPacketView.setLayoutParams(layoutParams);
            UIUtils.setViewVisibility(mTreatureIcon, GONE);
        } else if (showTreasureBox && mTreatureIcon.getVisibility() != VISIBLE) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRedPacketView.getLayoutParams();
            layoutParams.width = (int) UIUtils.dip2Px(getContext(), 48f);
            mRedPacketView.setLayoutParams(layoutParams);
            UIUtils.setViewVisibility(mTreatureIcon, VISIBLE);
        }
        mTreatureText.setText(tips);
    }

    @Override
    public void hideTreasureTips() {
        if (mRedPacketView != null) {
            UIUtils.setViewVisibility(mRedPacketView, GONE);
        }
    }

    /**
     * Only the open-egg lottie itself counts; the award text animation that follows it is not
     * included.
     */
    @Override
    public boolean isPlayingOpenEggAnimation() {
        return mOpenEggViewHolder.isAnimating();
    }

    /**
     * Plays the open-egg animation with the score text at TIP_TEXT_SIZE and hides the not-ready,
     * not-activated and done layers; the loading layer is not touched here.
     */
    @Override
    public void playOpenTreasureBoxAnimation(String scoreAmount, Animator.AnimatorListener animatorListener) {
        // Set after play, so a progress update that arrives during the egg animation does not
        // bring the loading layer back. It is reset to true when an egg holder is hidden.
        mOpenEggViewHolder.play(scoreAmount, TIP_TEXT_SIZE, animatorListener);
        shouldShowLoadingView = false;
        UIUtils.setViewVisibility(mNotReadyView, GONE);
        UIUtils.setViewVisibility(mNotActivatedView, GONE);
        UIUtils.setViewVisibility(mDoneView, GONE);

    }

    /**
     * Starts the loading-egg lottie and hides every state layer, including the loading layer. play
     * can run an egg holder's pauseAndGone, which sets the flag to true, so clearing it afterwards
     * is what keeps it false.
     */
    @Override
    public void playLoadingTreasureBoxAnimation(Animator.AnimatorListener animatorListener) {
        mLoadingEggViewHolder.play(animatorListener);
        UIUtils.setViewVisibility(mNotReadyView, GONE);
        UIUtils.setViewVisibility(mNotActivatedView, GONE);
        UIUtils.setViewVisibility(mDoneView, GONE);
        UIUtils.setViewVisibility(mLoadingView, GONE);
        shouldShowLoadingView = false;
    }

    /**
     * Shrinks the current tip away and hides it; showTips sets the pivot before posting it, so the
     * tip collapses toward the same point it grew from.
     */
    private class DismissTipRunnable implements Runnable {
        private float mPivotX;
        private float mPivotY;

        @Override
        public void run() {
            // Nothing happens if no tip exists or the tip is already hidden, so an extra post from
            // hideTips does no harm.
            if (mTipText == null || mTipText.getVisibility() != VISIBLE) {
                return;
            }
            // The tip first grows to 1.08 over 150 ms; a second scale from 1.08 down to 0 starts
            // at 150 ms and runs for 300 ms, so the dismissal takes about 450 ms in all.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.08f, 1f, 1.08f, mPivotX, mPivotY);
            scaleAnimation.setDuration(150);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setInterpolator(new EaseInOutInterpolator());
            ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.08f, 0f, 1.08f, 0f, mPivotX, mPivotY);
            scaleAnimation1.setDuration(300);
            scaleAnimation1.setFillAfter(true);
            scaleAnimation1.setStartOffset(150);
            scaleAnimation1.setInterpolator(new EaseInOutInterpolator());

            AnimationSet set = new AnimationSet(false);
            set.addAnimation(scaleAnimation);
            set.addAnimation(scaleAnimation1);
            // Fill-after keeps the last transform on screen until onAnimationEnd resets the scale
            // and hides the view.
            set.setFillAfter(true);
            set.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    UIUtils.setViewVisibility(mTipText, VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTipText.setScaleX(1f);
                    mTipText.setScaleY(1f);
                    UIUtils.setViewVisibility(mTipText, GONE);
                    // showingTips is cleared only here, when a dismissal finishes.
                    showingTips = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mTipText.startAnimation(set);
        }

        void setPivot(float x, float y) {
            this.mPivotX = x;
            this.mPivotY = y;
        }
    }

    /**
     * Runs the open animation: a lottie in open_view_layout, a pop-and-vanish on mProgress, and a
     * delayed award text that scales in, holds and scales out. mListener forwards the lottie's
     * callbacks to the caller of play, and the end of the lottie brings the loading layer back.
     */
    private class OpenLayoutHolder extends LayoutHolder {
        private final View mRootView;
        private final TextView mTextView;
        private LottieAnimationView mLottieOpenView;
        private Animator.AnimatorListener mListener;

        OpenLayoutHolder(View view) {
            mRootView = view;
            mTextView = view.findViewById(R.id.text);
            mLottieOpenView = view.findViewById(R.id.open_lottie_view);
            // A fixed scale factor for the lottie drawing; the two egg holders apply the same
            // value.
            mLottieOpenView.setScale(0.2361111f);
            mLottieOpenView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mListener != null) {
                        mListener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The loading layer is shown again before the caller's end callback runs.
                    UIUtils.setViewVisibility(mLoadingView, VISIBLE);
                    if (mListener != null)
                        mListener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (mListener != null)
                        mListener.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (mListener != null)
                        mListener.onAnimationRepeat(animation);
                }
            });
        }

        /**
         * Shows the holder and moves its lottie to the given fraction without playing it.
         */
        void setProgress(float progress) {
            UIUtils.setViewVisibility(mLottieOpenView, VISIBLE);
            UIUtils.setViewVisibility(mRootView, VISIBLE);
            if (mLottieOpenView != null) {
                mLottieOpenView.setProgress(progress);
            }
        }

        /**
         * Rewinds the lottie to frame zero if it is running, cancels the progress and text
         * animations and their pending runnables, and hides the lottie; the holder's root view
         * stays visible.
         */
        @Override
        void pauseAndGone() {
            super.pauseAndGone();
            if (mLottieOpenView.isAnimating()) {
                mLottieOpenView.pauseAnimation();
                mLottieOpenView.setProgress(0f);
            }
            cancelAnimation();
            UIUtils.setViewVisibility(mLottieOpenView, GONE);
        }

        private ViewPropertyAnimator mProgressAnimation;

        /**
         * Restarts the open animation from the start, cancelling any earlier run first. Timeline
         * from the call: mProgress grows to 1.06 in 100 ms, shrinks to 0 in 200 ms and is hidden
         * at about 300 ms; the award text starts at 1000 ms, peaks at 1.3 by 1200 ms, settles at
         * 1.0 by 1300 ms, starts its dismissal at 2600 ms and is gone at 2800 ms.
         */
        public void play(String text, float textSize, Animator.AnimatorListener listener) {
            // super.play hides the holder that played last, which may be this one, so this
            // holder's pauseAndGone can run before its views are shown again below.
            super.play();
            FloatPendantView.this.disableClipChildren();
            if (mLottieOpenView.isAnimating()) {
                mLottieOpenView.cancelAnimation();
                mLottieOpenView.setProgress(0f);
            }

            if (mScaleTextViewAnimation != null) {
                try {
                    mScaleTextViewAnimation.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mProgressAnimation != null) {
                try {
                    mProgressAnimation.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            UIUtils.setViewVisibility(mLottieOpenView, VISIBLE);
            UIUtils.setViewVisibility(mRootView, VISIBLE);
            // Set before playAnimation so that the forwarded onAnimationStart reaches the new
            // listener.
            mListener = listener;
            mLottieOpenView.playAnimation();
            mTextView.setText(text);
            mTextView.setTextSize(textSize);
            // View.animate returns the view's single shared animator. Its listener chains the
            // shrink stage when the grow stage ends, and mProgressAnimation is reassigned so that
            // cancelAnimation stops whichever stage is running.
            mProgressAnimation = mProgress.animate().scaleX(1.06f).scaleY(1.06f).setDuration(100).setInterpolator(new EaseInOutInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Starts from scale 1 whatever an interrupted earlier run left behind.
                    mProgress.setScaleX(1f);
                    mProgress.setScaleY(1f);
                    UIUtils.setViewVisibility(mProgress, VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Pins the exact peak value before the shrink stage starts from it.
                    mProgress.setScaleX(1.06f);
                    mProgress.setScaleY(1.06f);
                    UIUtils.setViewVisibility(mProgress, VISIBLE);
                    mProgressAnimation = mProgress.animate();
                    mProgressAnimation.scaleX(0f).scaleY(0f).setInterpolator(new EaseInOutInterpolator()).setDuration(200).setListener
                            (new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Scale goes back to 1 while the view is hidden, so a later
                                    // setProgress shows it at normal size.
                                    mProgress.setScaleX(1f);
                                    mProgress.setScaleY(1f);
                                    UIUtils.setViewVisibility(mProgress, GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    mProgress.setScaleX(1f);
                                    mProgress.setScaleY(1f);
                                    UIUtils.setViewVisibility(mProgress, GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The award text starts one second after play; cancelAnimation removes this delayed
            // post if the holder is hidden first.
            mRootView.postDelayed(mAnimateAmountTextRunnable, 1000);
            mProgressAnimation.start();
        }

        private Runnable mAnimateAmountTextRunnable = new Runnable() {
            @Override
            public void run() {
                animateText();
            }
        };

        /**
         * Shows the text at once without animation, and only when it is not already visible, so it
         * does not overwrite text that is in the middle of animating.
         */
        public void showAwardText(String text, float textSize) {
            if (!UIUtils.isViewVisible(mTextView)) {
                mTextView.setText(text);
                mTextView.setTextSize(textSize);
                UIUtils.setViewVisibility(mTextView, VISIBLE);
            }
        }

        private ViewPropertyAnimator mScaleTextViewAnimation;

        /**
         * Pops the award text from 0 to 1.3 in 200 ms and back to 1.0 in 100 ms, then schedules
         * the dismissal for 1300 ms later.
         */
        private void animateText() {
            mTextView.setScaleX(0f);
            mTextView.setScaleY(0f);
            UIUtils.setViewVisibility(mTextView, VISIBLE);
            mScaleTextViewAnimation = mTextView.animate();
            mScaleTextViewAnimation.scaleX(1.3f).scaleY(1.3f).setDuration(200).setInterpolator(new EaseInOutInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // Reuses the text view's shared animator; replacing the listener here is what
                    // chains the settle stage after the pop stage.
                    mScaleTextViewAnimation = mTextView.animate();
                    mScaleTextViewAnimation.scaleX(1f).scaleY(1f).setDuration(100).setInterpolator(new EaseInOutInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mTextView.setScaleX(1.0f);
                            mTextView.setScaleY(1.0f);
                            // Hold time before the text shrinks away; cancelAnimation removes this
                            // post.
                            mRootView.postDelayed(mDismissRunnable, 1300);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            mTextView.setScaleX(1.0f);
                            mTextView.setScaleY(1.0f);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mScaleTextViewAnimation.start();
        }

        /**
         * Shrinks the text to 0 in 200 ms with DMTEaseInOutInterpolator01 and then hides it. The
         * start listener forces scale 1 so it always shrinks from full size, and the end listener
         * restores scale 1 on the hidden view.
         */
        void animationDismissText() {
            mScaleTextViewAnimation = mTextView.animate();
            mScaleTextViewAnimation.scaleX(0f).scaleY(0f).setDuration(200).setInterpolator(new DMTEaseInOutInterpolator01()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mTextView.setScaleX(1f);
                    mTextView.setScaleY(1f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mTextView.setScaleX(1f);
                    mTextView.setScaleY(1f);
                    UIUtils.setViewVisibility(mTextView, GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mTextView.setScaleX(1f);
                    mTextView.setScaleY(1f);
                    UIUtils.setViewVisibility(mTextView, GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }

        /**
         * Removes both pending runnables before cancelling the animators, so no delayed step can
         * start after the holder is hidden; the text is then hidden.
         */
        public void cancelAnimation() {
            mRootView.removeCallbacks(mDismissRunnable);
            mRootView.removeCallbacks(mAnimateAmountTextRunnable);
            if (mProgressAnimation != null) {
                try {
                    mProgressAnimation.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mScaleTextViewAnimation != null) {
                try {
                    mScaleTextViewAnimation.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            UIUtils.setViewVisibility(mTextView, GONE);
        }

        private Runnable mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                animationDismissText();
            }
        };

        /**
         * Only the lottie counts; setProgress relies on this to leave the open animation alone
         * while it runs.
         */
        boolean isAnimating() {
            return mLottieOpenView.isAnimating();
        }
    }


    /**
     * Plays the loading-egg lottie and forwards its callbacks to the listener passed to play;
     * unlike the other holders it has no text or progress effects.
     */
    private class LoadingEggLayoutHolder extends LayoutHolder {
        private final View mRootView;
        private LottieAnimationView mLottieOpenView;
        private Animator.AnimatorListener mListener;

        LoadingEggLayoutHolder(View view) {
            mRootView = view;
            mLottieOpenView = view.findViewById(R.id.loading_egg_lottie_view);
            mLottieOpenView.setScale(0.2361111f);
            mLottieOpenView.addAnimatorListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (mListener != null) {
                        mListener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mListener != null) {
                        mListener.onAnimationEnd(animation);
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (mListener != null) {
                        mListener.onAnimationCancel(animation);
                    }

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (mListener != null) {
                        mListener.onAnimationRepeat(animation);
                    }

                }
            });
        }

        /**
         * Hiding the loading egg lets setProgress show the loading layer again. The lottie is
         * rewound only if it was running, and the root view stays visible.
         */
        @Override
        void pauseAndGone() {
            super.pauseAndGone();
            shouldShowLoadingView = true;
            if (mLottieOpenView.isAnimating()) {
                mLottieOpenView.pauseAnimation();
                mLottieOpenView.setProgress(0f);
            }
            UIUtils.setViewVisibility(mLottieOpenView, GONE);
        }

        /**
         * Rewinds the lottie to frame zero if it is already running, then shows the lottie and its
         * root and plays from the start.
         */
        public void play(Animator.AnimatorListener listener) {
            super.play();
            FloatPendantView.this.disableClipChildren();
            if (mLottieOpenView.isAnimating()) {
                mLottieOpenView.cancelAnimation();
                mLottieOpenView.setProgress(0f);
            }

            UIUtils.setViewVisibility(mLottieOpenView, VISIBLE);
            UIUtils.setViewVisibility(mRootView, VISIBLE);
            mListener = listener;
            mLottieOpenView.playAnimation();
        }

        boolean isAnimating() {
            return mLottieOpenView.isAnimating();
        }
    }

    /**
     * Follows the same sequence as OpenLayoutHolder with the egg lottie and egg text. Its lottie
     * hides itself when it ends, and it is this holder's hiding, not the lottie end, that lets
     * setProgress show the loading layer again.
     */
    private class OpenEggLayoutHolder extends LayoutHolder {
        private final View mRootView;
        private final TextView mTextView;
        private LottieAnimationView mLottieOpenView;
        private Animator.AnimatorListener mListener;

        OpenEggLayoutHolder(View view) {
            mRootView = view;
            mTextView = view.findViewById(R.id.egg_text);
            mLottieOpenView = view.findViewById(R.id.open_egg_lottie_view);
            mLottieOpenView.setScale(0.2361111f);
            mLottieOpenView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mListener != null) {
                        mListener.onAnimationStart(animation);
                    }
                }

                // Unlike the open holder, the end of this lottie does not restore the loading
                // layer; shouldShowLoadingView stays false until this holder is hidden.
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mListener != null)
                        mListener.onAnimationEnd(animation);
                    UIUtils.setViewVisibility(mLottieOpenView, GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (mListener != null)
                        mListener.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (mListener != null)
                        mListener.onAnimationRepeat(animation);
                }
            });
        }

        /**
         * Sets the flag back to true; LayoutHolder.play calls this when another holder starts, so
         * any later play releases the egg's hold on the loading layer.
         */
        @Override
        void pauseAndGone() {
            super.pauseAndGone();
            shouldShowLoadingView = true;
            if (mLottieOpenView.isAnimating()) {
                mLottieOpenView.pauseAnimation();
                mLottieOpenView.setProgress(0f);
            }
            cancelAnimation();
            UIUtils.setViewVisibility(mLottieOpenView, GONE);
        }

        private ViewPropertyAnimator mProgressAnimation;

        /**
         * Same timeline as OpenLayoutHolder.play: the progress pop ends at about 300 ms, the egg
         * text appears at 1000 ms and is gone by about 2800 ms.
         */
        public void play(String text, float textSize, Animator.AnimatorListener listener) {
            super.play();
            FloatPendantView.this.disableClipChildren();
            if (mLottieOpenView.isAnimating()) {
                mLottieOpenView.cancelAnimation();
                mLottieOpenView.setProgress(0f);
            }

            if (mScaleTextViewAnimation != null) {
                try {
                    mScaleTextViewAnimation.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mProgressAnimation != null) {
                try {
                    mProgressAnimation.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            UIUtils.setViewVisibility(mLottieOpenView, VISIBLE);
            UIUtils.setViewVisibility(mRootView, VISIBLE);
            mListener = listener;
            mLottieOpenView.playAnimation();
            mTextView.setText(text);
            mTextView.setTextSize(textSize);
            mProgressAnimation = mProgress.animate().scaleX(1.06f).scaleY(1.06f).setDuration(100).setInterpolator(new EaseInOutInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mProgress.setScaleX(1f);
                    mProgress.setScaleY(1f);
                    UIUtils.setViewVisibility(mProgress, VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mProgress.setScaleX(1.06f);
                    mProgress.setScaleY(1.06f);
                    UIUtils.setViewVisibility(mProgress, VISIBLE);
                    mProgressAnimation = mProgress.animate();
                    mProgressAnimation.scaleX(0f).scaleY(0f).setInterpolator(new EaseInOutInterpolator()).setDuration(200).setListener
                            (new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    mProgress.setScaleX(1f);
                                    mProgress.setScaleY(1f);
                                    UIUtils.setViewVisibility(mProgress, GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    mProgress.setScaleX(1f);
                                    mProgress.setScaleY(1f);
                                    UIUtils.setViewVisibility(mProgress, GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mRootView.postDelayed(mAnimateAmountTextRunnable, 1000);
            mProgressAnimation.start();
        }

        private Runnable mAnimateAmountTextRunnable = new Runnable() {
            @Override
            public void run() {
                animateText();
            }
        };

        private ViewPropertyAnimator mScaleTextViewAnimation;

        private void animateText() {
            mTextView.setScaleX(0f);
            mTextView.setScaleY(0f);
            UIUtils.setViewVisibility(mTextView, VISIBLE);
            mScaleTextViewAnimation = mTextView.animate();
            mScaleTextViewAnimation.scaleX(1.3f).scaleY(1.3f).setDuration(200).setInterpolator(new EaseInOutInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    mScaleTextViewAnimation = mTextView.animate();
                    mScaleTextViewAnimation.scaleX(1f).scaleY(1f).setDuration(100).setInterpolator(new EaseInOutInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mTextView.setScaleX(1.0f);
                            mTextView.setScaleY(1.0f);
                            mRootView.postDelayed(mDismissRunnable, 1300);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            mTextView.setScaleX(1.0f);
                            mTextView.setScaleY(1.0f);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mScaleTextViewAnimation.start();
        }

        void animationDismissText() {
            mScaleTextViewAnimation = mTextView.animate();
            mScaleTextViewAnimation.scaleX(0f).scaleY(0f).setDuration(200).setInterpolator(new DMTEaseInOutInterpolator01()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mTextView.setScaleX(1f);
                    mTextView.setScaleY(1f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mTextView.setScaleX(1f);
                    mTextView.setScaleY(1f);
                    UIUtils.setViewVisibility(mTextView, GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mTextView.setScaleX(1f);
                    mTextView.setScaleY(1f);
                    UIUtils.setViewVisibility(mTextView, GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }

        /**
         * Removes the egg holder's pending text runnables, cancels its animators and hides the egg
         * text; pauseAndGone calls it.
         */
        public void cancelAnimation() {
            mRootView.removeCallbacks(mDismissRunnable);
            mRootView.removeCallbacks(mAnimateAmountTextRunnable);
            if (mProgressAnimation != null) {
                try {
                    mProgressAnimation.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mScaleTextViewAnimation != null) {
                try {
                    mScaleTextViewAnimation.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            UIUtils.setViewVisibility(mTextView, GONE);
        }

        private Runnable mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                animationDismissText();
            }
        };

        boolean isAnimating() {
            return mLottieOpenView.isAnimating();
        }
    }

    /**
     * Cleared when a tip's dismissal animation ends.
     */
    private volatile boolean showingTips = false;

    /**
     * Sets the two control points of EaseCubicInterpolator to (0.75, 0) and (0.65, 1), the same
     * values EaseInOutInterpolator sets; only the award text dismissals use it.
     */
    public class DMTEaseInOutInterpolator01 extends EaseCubicInterpolator {
        public static final float CONTROL_POINT_1_Y = 0.0f;
        public static final float CONTROL_POINT_1_X = 0.75f;
        public static final float CONTROL_POINT_2_Y = 1.0f;
        public static final float CONTROL_POINT_2_X = 0.65f;

        DMTEaseInOutInterpolator01() {
            mControlPoint1.x = CONTROL_POINT_1_X;
            mControlPoint1.y = CONTROL_POINT_1_Y;
            mControlPoint2.x = CONTROL_POINT_2_X;
            mControlPoint2.y = CONTROL_POINT_2_Y;
        }
    }

    /**
     * Static nested version used by the tip, progress and text scale animations; each animation
     * creates its own instance.
     */
    private static class EaseInOutInterpolator extends EaseCubicInterpolator {
        public static final float CONTROL_POINT_1_Y = 0.0f;
        public static final float CONTROL_POINT_1_X = 0.75f;
        public static final float CONTROL_POINT_2_Y = 1.0f;
        public static final float CONTROL_POINT_2_X = 0.65f;

        EaseInOutInterpolator() {
            mControlPoint1.x = CONTROL_POINT_1_X;
            mControlPoint1.y = CONTROL_POINT_1_Y;
            mControlPoint2.x = CONTROL_POINT_2_X;
            mControlPoint2.y = CONTROL_POINT_2_Y;
        }
    }

    /**
     * Shows the string resource tip and keeps it for 2000 ms after its grow animation before
     * dismissing it.
     */
    @Override
    public void showRepeatPlayTips() {
        showTips(getResources().getString(R.string.polaris_float_pendant_tip), 2000L);
    }

    /**
     * Empty tips are ignored; otherwise the tip stays for time ms after it has grown in.
     */
    @Override
    public void showAdTips(String tips, long time) {
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        this.showTips(tips, time);
    }

    /**
     * Base class that keeps curShowingLayoutHolder pointing at the holder that played last.
     * Subclasses call super.play before showing their views and super.pauseAndGone when hiding;
     * without these calls the pointer goes stale and a later play would not stop them.
     */
    class LayoutHolder {
        void play() {
            // If the current holder is this one, it is paused as well, so a replay starts from a
            // clean state.
            if (curShowingLayoutHolder != null) {
                curShowingLayoutHolder.pauseAndGone();
            }
            curShowingLayoutHolder = this;
        }

        void pauseAndGone() {
            // The pointer is cleared only when this holder owns it, so hiding a holder that is not
            // playing leaves the playing one tracked.
            if (curShowingLayoutHolder == this) {
                curShowingLayoutHolder = null;
            }
        }
    }

    /**
     * Ad award view with two lottie assets: a loading animation moved to a fraction by
     * setProgress, and an open animation looped by startOpenAnimation. mIsInProgressMode records
     * which asset is loaded, so the loading asset is reloaded only when switching back from the
     * open one.
     */
    private class AdAwardLayoutHolder extends LayoutHolder {
        private View mRootView;
        private LottieAnimationView mLottieAnimationView;
        private boolean mIsInProgressMode = true;

        AdAwardLayoutHolder(View view) {
            this.mRootView = view;
            this.mLottieAnimationView = view.findViewById(R.id.ad_award_view);
        }

        @Override
        void play() {
            super.play();
            UIUtils.setViewVisibility(mRootView, VISIBLE);
            if (mLottieAnimationView != null) {
                // A repeat count of Integer.MAX_VALUE keeps the animation running until
                // pauseAndGone pauses it.
                mLottieAnimationView.setRepeatCount(Integer.MAX_VALUE);
                mLottieAnimationView.playAnimation();
            }
        }

        /**
         * Pauses without rewinding and hides the root view, while the other holders keep their
         * root visible.
         */
        @Override
        void pauseAndGone() {
            super.pauseAndGone();
            if (mLottieAnimationView != null) {
                mLottieAnimationView.pauseAnimation();
            }
            UIUtils.setViewVisibility(mRootView, GONE);
        }

        /**
         * Moves the loading asset to the given fraction and hides the progress view, the state
         * layers and the open and egg holders, so the ad view is the only progress shown. It does
         * not call play, so curShowingLayoutHolder is unchanged; pausing the egg holders also sets
         * shouldShowLoadingView back to true.
         */
        void setProgress(float progress) {
            if (mLottieAnimationView == null) {
                return;
            }
            if (!mIsInProgressMode) {
                mIsInProgressMode = true;
                mLottieAnimationView.setAnimation("home_feed_coin_loading_lottie.json");
            }
            if (mIsInProgressMode) {
                mOpenViewHolder.pauseAndGone();
                UIUtils.setViewVisibility(mProgress, GONE);
                UIUtils.setViewVisibility(mRootView, VISIBLE);
                UIUtils.setViewVisibility(mNotReadyView, GONE);
                UIUtils.setViewVisibility(mNotActivatedView, GONE);
                UIUtils.setViewVisibility(mDoneView, GONE);
                UIUtils.setViewVisibility(mLoadingView, GONE);
                mLoadingEggViewHolder.pauseAndGone();
                mOpenEggViewHolder.pauseAndGone();
                mLottieAnimationView.setProgress(progress);
            }
        }

        /**
         * Switches to the open asset and loops it through play, which also stops the holder that
         * played last. The mode flag is cleared first, so the next setProgress reloads the loading
         * asset.
         */
        void startOpenAnimation() {
            mIsInProgressMode = false;
            mOpenViewHolder.pauseAndGone();
            UIUtils.setViewVisibility(mProgress, GONE);
            UIUtils.setViewVisibility(mRootView, VISIBLE);
            UIUtils.setViewVisibility(mNotReadyView, GONE);
            UIUtils.setViewVisibility(mNotActivatedView, GONE);
            UIUtils.setViewVisibility(mDoneView, GONE);
            UIUtils.setViewVisibility(mLoadingView, GONE);
            mLoadingEggViewHolder.pauseAndGone();
            mOpenEggViewHolder.pauseAndGone();
            mLottieAnimationView.setAnimation("home_feed_coin_open_lottie.json");
            play();
        }
    }

    /**
     * Uses TIP_TEXT_SIZE as the award text size.
     */
    @Override
    public void playOpenAnimation(final String text, final Animator.AnimatorListener listener) {
        playOpenAnimation(text, TIP_TEXT_SIZE, listener);
    }

    @Override
    public boolean isPlayingOpenAnimation() {
        return mOpenViewHolder.isAnimating();
    }

    /**
     * Hides the loading layer before the open animation starts; the open lottie's end listener
     * shows it again.
     */
    @Override
    public void playOpenAnimation(final String text, final float textSize, final Animator.AnimatorListener listener) {
        UIUtils.setViewVisibility(mLoadingView, GONE);
        mOpenViewHolder.play(text, textSize, listener);
        UIUtils.setViewVisibility(mNotReadyView, GONE);
        UIUtils.setViewVisibility(mNotActivatedView, GONE);
        UIUtils.setViewVisibility(mDoneView, GONE);
    }

    /**
     * Reports attachment to the listener; onDetachedFromWindow clears the listener, so it has to
     * be set again before a later attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOnAttachWindowListener != null) {
            mOnAttachWindowListener.onAttach(this);
        }
    }

    /**
     * The listener runs before mIsWindowsFocus is updated, so calling isWindowsFocus inside the
     * callback still returns the previous value.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus){
        super.onWindowFocusChanged(hasWindowFocus);
        if(mOnWindowFocusChangedListener!=null){
            mOnWindowFocusChangedListener.onWindowFocusChanged(hasWindowFocus);
        }
        mIsWindowsFocus = hasWindowFocus;
        Logger.d("lchj_test","focus changed "+hasWindowFocus);
    }

    /**
     * Tells the attach listener, then drops both listeners, sets the loading layer visible, stops
     * the open holder's work and removes any pending tip dismissal.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOnAttachWindowListener != null) {
            mOnAttachWindowListener.onDetach(this);
        }
        mOnAttachWindowListener = null;
        mOnWindowFocusChangedListener = null;
        UIUtils.setViewVisibility(mLoadingView, VISIBLE);
        mOpenViewHolder.cancelAnimation();
        removeCallbacks(mDismissTipsRunnable);
        if (mTipText != null) {
            Animation animation = mTipText.getAnimation();
            try {
                // Only an animation that has started and not yet ended is cancelled; a finished
                // fill-after animation stays attached.
                if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
                    animation.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setAdProgress(float progress) {
        if (mAdAwardLayoutHolder != null) {
            mAdAwardLayoutHolder.setProgress(progress);
        }
    }

    /**
     * Delegates to showBottomText, so it also hides the treasure tip.
     */
    @Override
    public void setAdBottomText(String text) {
        showBottomText(text);
    }

    @Override
    public void showAdOpenAnimation() {
        if (mAdAwardLayoutHolder != null) {
            mAdAwardLayoutHolder.startOpenAnimation();
        }
    }

    public void setOnAttachWindowListener(OnAttachWindowListener listener) {
        this.mOnAttachWindowListener = listener;
    }

    @Override
    public void setWindowFocusChangedListener(IFloatViewWindowFocusListener listener){
        this.mOnWindowFocusChangedListener = listener;
    }

    /**
     * Callbacks from onAttachedToWindow and onDetachedFromWindow, each passed this view.
     */
    public interface OnAttachWindowListener {
        void onAttach(FloatPendantView view);

        void onDetach(FloatPendantView view);
    }

    /**
     * Shows a caption below the widget. The treasure tip is hidden first even when the text is
     * empty; an empty text then returns and leaves any existing caption as it was. The caption
     * layout is created once at 84 x 19 dp and reused with new text afterwards.
     */
    @Override
    public void showBottomText(String text) {
        hideTreasureTips();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (mButtomText == null) {
            mButtomLayout = View.inflate(getContext(), R.layout.view_float_bottom, null);
            mButtomText = mButtomLayout.findViewById(R.id.text);
            addView(mButtomLayout, (int) UIUtils.dip2Px(getContext(), 84f), (int) UIUtils.dip2Px(getContext(), 19f));
            // One-shot listener: once this view has a height, the caption's top margin is set to
            // that height plus 6 dp. Returning false skips the current frame so that it is drawn
            // with the new margin.
            mButtomLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    disableClipChildren();
                    mButtomLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    final MarginLayoutParams param = (MarginLayoutParams) mButtomLayout.getLayoutParams();
                    param.topMargin = getHeight() + (int) UIUtils.dip2Px(getContext(), 6f);
                    mButtomLayout.setLayoutParams(param);
                    return false;
                }
            });
        } else {
            UIUtils.setViewVisibility(mButtomLayout, VISIBLE);
            UIUtils.setViewVisibility(mButtomText, VISIBLE);
        }
        mButtomText.setText(text);

        // The centering treats each character as textSize pixels wide. If dip2Px gives 36, 30 and
        // 204 for the three values, a three-character caption gets (204 - 108 - 30) / 2 + 0.5 =
        // 33.5, cast to 33; captions longer than four characters get a left margin of 0.
        int textSize = (int) (UIUtils.dip2Px(getContext(), BOTTOM_TEXT_SIZE) + HALF_DIP);
        int padding = (int) (UIUtils.dip2Px(getContext(), BOTTOM_PADDING) + HALF_DIP);
        int width = (int) (UIUtils.dip2Px(getContext(), PROGRESS_WIDTH) + HALF_DIP);
        int textLength = text.length();

        int leftPadding = 0;
        if (textLength <= BOTTOM_TEXT_CENTER_SIZE) {
            //4个字居中展示
            leftPadding = (int) ((width - textSize * textLength - padding) / 2.0f + 0.5f);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mButtomText.getLayoutParams();
        // The layout params are reassigned only when the margin changes, which avoids a relayout
        // for a caption whose margin is the same.
        if (layoutParams.leftMargin != leftPadding) {
            layoutParams.leftMargin = leftPadding;
            mButtomText.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows a tip above the widget that grows in, stays for duration ms and is then dismissed by
     * DismissTipRunnable. An earlier tip that is still attached is removed and replaced by a new
     * TextView; an empty text changes nothing.
     */
    @Override
    public void showTips(String text, final long duration) {
        Logger.d("lchj_test","show tips : "+text+"  duration : "+duration);
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (mTipText != null && mTipText.getParent() != null) {
            this.removeView(mTipText);
            Logger.d("lchj_test","remove view : ");
            mTipText = null;
        }

        if (mTipText == null) {
            mTipText = new TextView(getContext());
            mTipText.setTextSize(TIP_TEXT_SIZE);
            mTipText.setText(text);
            mTipText.setTypeface(Typeface.DEFAULT_BOLD);
            mTipText.setBackgroundResource(R.drawable.polaris_float_pendant_tip);
            mTipText.setTextColor(Color.WHITE);
            int paddingLeftRight = (int) (UIUtils.dip2Px(getContext(), 8) + 0.5f);
            int paddingTop = (int) (UIUtils.dip2Px(getContext(), 6) + 0.5f);
            int paddingBottom = (int) (UIUtils.dip2Px(getContext(), 12) + 0.5f);
            mTipText.setPadding(paddingLeftRight, paddingTop, paddingLeftRight, paddingBottom);
            // Measured with an AT_MOST spec of the largest size a MeasureSpec can hold, so the
            // measured height is known at once and can be used as the pivot before layout.
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec((1 << 30) - 1, MeasureSpec.AT_MOST);
            mTipText.measure(widthMeasureSpec, heightMeasureSpec);
            this.addView(mTipText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // After layout the tip is moved up by its own height plus 6 dp so that it sits above
            // the widget, and clipping is turned off so it can draw there; returning false drops
            // this frame so that the moved tip is drawn instead.
            mTipText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    disableClipChildren();
                    mTipText.getViewTreeObserver().removeOnPreDrawListener(this);
                    final MarginLayoutParams param = (MarginLayoutParams) mTipText.getLayoutParams();
                    param.topMargin = -mTipText.getHeight() - (int) UIUtils.dip2Px(getContext(), 6f);
                    mTipText.setLayoutParams(param);
                    return false;
                }
            });
        }

        mTipText.setText(text);

        // Pivot X is half this widget's width and pivot Y is the tip's measured height, both in
        // the tip's own coordinates, so scaling is anchored at the tip's bottom edge; the dismiss
        // runnable gets the same pivot.
        final float pivotX = this.getWidth() / 2f;
        final float pivotY = mTipText.getMeasuredHeight();
        // The tip grows from 0 to 1.08 in 300 ms; a second scale from 1.08 to 1 starts at 300 ms
        // and runs for 150 ms, so the set ends at about 450 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.08f, 0f, 1.08f, pivotX, pivotY);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new EaseInOutInterpolator());
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.08f, 1f, 1.08f, 1f, pivotX, pivotY);
        scaleAnimation1.setDuration(150);
        scaleAnimation1.setFillAfter(true);
        scaleAnimation1.setStartOffset(300);
        scaleAnimation1.setInterpolator(new EaseInOutInterpolator());


        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnimation);
        set.addAnimation(scaleAnimation1);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Logger.d("lchj_test","onAnimationStart");
                UIUtils.setViewVisibility(mTipText, VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.d("lchj_test","onAnimationEnd");
                mDismissTipsRunnable.setPivot(pivotX, pivotY);

                // The hold starts only when the grow set ends. With the 2000 ms of
                // showRepeatPlayTips, the dismissal starts about 2450 ms after showTips, and the
                // tip is gone about 450 ms after that.
                postDelayed(mDismissTipsRunnable, duration);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Logger.d("lchj_test","onAnimationRepeat");
            }
        });
        Logger.d("lchj_test","on start animation ");
        mTipText.startAnimation(set);
    }

    /**
     * Drops any pending delayed dismissal and posts it to run right away instead, so the tip
     * shrinks now; nothing happens if no tip was ever shown.
     */
    @Override
    public void hideTips() {
        if (mTipText != null) {
            removeCallbacks(mDismissTipsRunnable);
            post(mDismissTipsRunnable);
        }
    }

    /**
     * Returns 0 while the bottom caption is visible, otherwise ADDITIONAL_HEIGHT dp converted to
     * pixels.
     */
    @Override
    protected int getAdditionalHeight() {
        if (UIUtils.isViewVisible(mButtomLayout)) {
            return 0;
        }
        return (int) UIUtils.dip2Px(getContext(), ADDITIONAL_HEIGHT);
    }

    @Override
    public void hideBottomText() {
        UIUtils.setViewVisibility(mButtomLayout, GONE);
    }

    /**
     * Hides the loading egg, which sets shouldShowLoadingView back to true, and shows the loading
     * layer that playLoadingTreasureBoxAnimation hid.
     */
    @Override
    public void hideLoadingTreasureBoxAnimation() {
        if (mLoadingEggViewHolder != null) {
            mLoadingEggViewHolder.pauseAndGone();
        }
        UIUtils.setViewVisibility(mLoadingView, VISIBLE);
    }
}
