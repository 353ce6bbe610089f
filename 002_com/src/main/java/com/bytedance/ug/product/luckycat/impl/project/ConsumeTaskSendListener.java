/*
 * On click, reads the consume fields that the watchers and switches keep on the activity, turns
 * them into a reward money and a consume task, and sends the task to the SDK with a result
 * callback that toasts the outcome. The fields are read at click time, so the request carries the
 * last stored values.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.model.ConsumeTask;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

/**
 * Click handler that builds a consume request from the activity's current consume fields and
 * passes it to the SDK with a callback.
 */
final class ConsumeTaskSendListener implements View.OnClickListener {
    final ProjectActivity activity;

    ConsumeTaskSendListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RewardMoney rewardMoney = new RewardMoney();
        // This is the last value that parsed, which need not match what the field shows now.
        rewardMoney.setAmount(this.activity.consumeRewardAmount);
        // The checkbox state picks the currency: checked means gold, otherwise RMB.
        MoneyType moneyType = this.activity.consumeDailyGoldEnabled ? MoneyType.GOLD : MoneyType.RMB;
        rewardMoney.setMoneyType(moneyType);
        // Category is "daily" when the daily flag is set, otherwise "newbie".
        ConsumeTask consumeTask = new ConsumeTask.Builder().setTaskCategory(this.activity.consumeDailyTaskEnabled ? "daily" : "newbie").setTaskKey(this.activity.consumeTaskKeyName).setRewardMoney(rewardMoney).setConsumeDesc(this.activity.consumeProfitDesc).build();
        LuckyCatToBSDK.consumeTask(consumeTask, new ConsumeTaskResult(this));
    }
}
