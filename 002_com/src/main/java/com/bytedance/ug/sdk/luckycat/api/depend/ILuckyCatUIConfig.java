package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.view.IBigRedPacketDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IInviteCodeDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IProfitRemindDialog;

/**
 * ui配置
 */
public interface ILuckyCatUIConfig {

    /**
     * 获取红包的Activity
     * @return 返回红包的Activity
     */
    @Nullable
    Class<?> getRedPacketActivity();

    /**
     * 邀请码的弹框
     *
     * @param context 上下文
     * @return 返回邀请码弹框
     */
    @Nullable
    IInviteCodeDialog getInviteCodeDialog(Activity context);

    /**
     * 弹出信息奖励弹框
     * @param context 上下文
     * @return IProfitRemindDialog
     */
    @Nullable
    IProfitRemindDialog getProfitRemindDialog(Activity context);

    /**
     * 弹出信息弹框
     * @param context 上下文
     * @return IPopUpInfoDialog
     */
    @Nullable
    IPopUpInfoDialog getPopUpDialog(Activity context);
    /**
     * 大红包弹框
     * @param context 上下文
     * @return IBigRedPacketDialog
     */
    @Nullable
    IBigRedPacketDialog getRedPacketDialog(Activity context);

    /**
     * Toast 全局调用
     *
     * @param context 上下文
     * @param message 需要显示的文案
     */
    @Nullable
    void showToast(Context context,String message);

    /**
     * 奖励Toast
     *
     * @param context 上下文
     * @param rewardMoney 奖励实体类
     */
    @Nullable
    void showRewardToast(Context context, RewardMoney rewardMoney);
}
