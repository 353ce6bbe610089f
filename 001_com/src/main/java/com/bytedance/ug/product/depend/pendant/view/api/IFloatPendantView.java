/*
 * Contract for a floating pendant view: callers push timed tips, bottom text, progress values and
 * visibility, and trigger open, ad and treasure-box animations whose lifecycle is reported through
 * an Animator.AnimatorListener. Clicks come through a View.OnClickListener or a
 * FloatViewClickListener, focus changes through IFloatViewWindowFocusListener, and getPage returns
 * the view's page as a String.
 */
package com.bytedance.ug.product.depend.pendant.view.api;

import android.animation.Animator;
import android.view.View;

public interface IFloatPendantView {
    void showTips(String tips, long duration);
    void hideTips();
    void showBottomText(String text);
    void hideBottomText();
    void setProgress(float progress);
    void setOnClickListener(View.OnClickListener clickListener);

    /**
     * Two overloads exist: the second also passes a float value alongside the label.
     */
    void playOpenAnimation(String label, Animator.AnimatorListener animatorListener);
    boolean isPlayingOpenAnimation();
    void playOpenAnimation(String label, float value, Animator.AnimatorListener animatorListener);
    void showRepeatPlayTips();
    void showCompleteView();
    void showNotActivatedView();
    void showAdOpenAnimation();
    void showAdTips(String tips, long duration);
    void setAdBottomText(String bottomText);
    void setAdProgress(float progress);
    //展示提示Tips
    void showTreasureTips(String text, boolean isOpen);
    //打开宝箱
    void playOpenTreasureBoxAnimation(String label, Animator.AnimatorListener animatorListener);
    //播放前置动画
    void playLoadingTreasureBoxAnimation(Animator.AnimatorListener animatorListener);
    //隐藏前置动画
    void hideLoadingTreasureBoxAnimation();
    void hideTreasureTips();
    boolean isPlayingOpenEggAnimation();
    void setFloatListener(FloatViewClickListener floatListener);
    void setVisibility(int visibility);

    void setWindowFocusChangedListener(IFloatViewWindowFocusListener listener);

    String getPage();
}
