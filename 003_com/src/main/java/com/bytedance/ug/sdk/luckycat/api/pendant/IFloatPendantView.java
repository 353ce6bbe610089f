/*
 * Contract for a floating pendant view. It shows circular progress, plays open and treasure-box
 * animations, and shows or hides tips and bottom text. The animation methods take an
 * Animator.AnimatorListener so callers can follow each animation. Callers can also ask whether an
 * open or egg animation is still playing. Separate ad methods drive an ad progress value, its own
 * open animation and ad tips. Clicks are reported through FloatViewClickListener, and window focus
 * changes through IFloatViewWindowFocusListener.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant;

import android.animation.Animator;
import android.view.View;

public interface IFloatPendantView {
    /**
     * 设置圆形进度
     *
     * @param progress 进度
     */
    void setProgress(float progress);

    void setFloatListener(FloatViewClickListener listener);

    /**
     * 播放圆圈动画后，进入待开奖状态
     *
     * @param text 待开奖的文案
     */
    void playOpenAnimation(String text, Animator.AnimatorListener listener);

    boolean isPlayingOpenAnimation();

    /**
     * 按给定进度播放开奖动画
     *
     * @param text 待开奖的文案
     */
    void playOpenAnimation(String text, float progress, Animator.AnimatorListener listener);

    void showRepeatPlayTips();

    void showCompleteView();

    void setVisibility(int visibility);

    void setOnClickListener(View.OnClickListener listener);

    void setWindowFocusChangedListener(IFloatViewWindowFocusListener listener);

    String getPage();

    /**
     * 展示宝箱中的提示
     */
    void showTreasureTips(String text, boolean canAlwaysPlayVideo);

    void playOpenTreasureBoxAnimation(String text, Animator.AnimatorListener listener);

    void playLoadingTreasureBoxAnimation(Animator.AnimatorListener listener);

    void hideLoadingTreasureBoxAnimation();

    /**
     * 隐藏宝箱提示
     */
    void hideTreasureTips();

    boolean isPlayingOpenEggAnimation();

    void setAdProgress(float progress);

    void setAdBottomText(String text);

    void showAdOpenAnimation();

    void showAdTips(String tips, long delayDismissTime);

    void showTips(String tips, long delayDismissTime);

    void hideTips();

    void showBottomText(String text);

    void hideBottomText();

    void showNotActivatedView();
}
