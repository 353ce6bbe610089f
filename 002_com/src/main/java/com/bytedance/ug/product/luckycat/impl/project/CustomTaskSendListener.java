/*
 * Builds a reward task from the custom task fields that the watchers and switches keep on the
 * activity, asks the SDK for its reward and toasts the result. The click stops early when the key
 * is empty; otherwise the amount, currency, category, key and profit text are all read at click
 * time.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.RewardTask;

/**
 * Sends the custom task built from the activity's custom task fields.
 */
final class CustomTaskSendListener implements View.OnClickListener {
    final ProjectActivity activity;

    CustomTaskSendListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or zero-length key shows a toast and sends nothing.
        if (TextUtils.isEmpty(activity.inputText)) {
            Toast.makeText(activity.getApplicationContext(), "任务key为空", Toast.LENGTH_SHORT).show();
            return;
        }
        RewardMoney rewardMoney = new RewardMoney();
        rewardMoney.setAmount(activity.inputNumber);
        rewardMoney.setMoneyType(activity.customDailyGoldEnabled ? MoneyType.GOLD : MoneyType.RMB);
        RewardTask task = new RewardTask.Builder().setTaskCategory(activity.customDailyTaskEnabled ? "daily" : "newbie")
                .setTaskKey(activity.inputText).setRewardMoney(rewardMoney).setProfitDesc(activity.customProfitValue).build();
        LuckyCatToBSDK.getTaskReward(task, new IGetRewardTaskCallback() {
            @Override
            public void onSuccess(String msg, RewardMoney info) {
                // Only an RMB reply gets the first label; any other money type, or a null info,
                // gets the second, and a null info also shows an amount of 0.
                String type = info != null && info.getMoneyType() == MoneyType.RMB ? "人民币:" : "金币:";
                Toast.makeText(activity.getApplicationContext(), "奖励:" + type + (info != null ? info.getAmount() : 0), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                Toast.makeText(activity.getApplicationContext(), "发送自定义任务失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
