package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.ToastContent;
import com.bytedance.ug.sdk.luckycat.api.view.IInviteCodeDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IProfitRemindDialog;

/**
 * Dialogs, toasts and image loading supplied by the host.
 */
public interface ILuckyCatUIConfig {
    /**
     * 获取邀请码弹窗
     *
     * @param activity
     * @return
     */
    @Nullable
    IInviteCodeDialog getInviteCodeDialog(Activity activity);

    /**
     * 弹窗提醒弹窗
     *
     * @param activity
     * @return
     */
    @Nullable
    IProfitRemindDialog getProfitRemindDialog(Activity activity);

    /**
     * 获取弹窗dialog
     *
     * @param activity
     * @return
     */
    @Nullable
    IPopUpInfoDialog getPopUpDialog(Activity activity);

    /**
     * 显示toast
     *
     * @param context
     */
    @Nullable
    void showToast(Context context, String content);

    /**
     * 显示奖励佣金toast
     *
     * @param context
     * @param rewardMoney
     * @param shareToken
     */
    @Nullable
    void showRewardToast(Context context, RewardMoney rewardMoney, String shareToken);

    /**
     * 显示toast(视觉还原)
     *
     * @param context
     * @param toastContent toast内容
     */
    void showLuckyCatToast(Context context, ToastContent toastContent);

    /**
     * 加载远程图片
     *
     * @param imageUrl
     * @param view
     * @param placeHolder
     */
    void loadImage(String imageUrl, ImageView view, Drawable placeHolder);
}
