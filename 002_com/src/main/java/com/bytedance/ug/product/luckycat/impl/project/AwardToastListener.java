/*
 * Builds a fixed reward of 100 gold on each click and hands it to the config manager's reward
 * toast, with the activity as the place to show it and null as the last argument. The screen's
 * fields play no part in it.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

/**
 * Shows a sample reward toast through the UI config.
 */
final class AwardToastListener implements View.OnClickListener {
    final ProjectActivity activity;

    AwardToastListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RewardMoney rewardMoney = new RewardMoney();
        rewardMoney.setMoneyType(MoneyType.GOLD);
        rewardMoney.setAmount(100);
        LuckyCatConfigManager.getInstance().showRewardToast(activity, rewardMoney, null);
    }
}
