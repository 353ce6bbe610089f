/*
 * Click handler for the query button. It reads the query fields that the text watchers keep on
 * ProjectActivity and checks them in a fixed order: key, original amount, maximum amount,
 * strategy, then ad rit. It then builds QueryTaskParams and passes them to
 * LuckyCatToBSDK.queryTaskReward. The answer goes to a QueryTaskRewardResult that holds this
 * listener so it can reach the activity for its toasts.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.QueryTaskParams;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

/**
 * Query button handler that checks the fields in order and shows a toast for the first one that
 * fails.
 */
final class QueryTaskRewardListener implements View.OnClickListener {
    /**
     * The activity whose query fields are read on every click and whose application context shows
     * the toasts.
     */
    final ProjectActivity activity;

    QueryTaskRewardListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each check returns early, so at most one error toast appears per click and no request is
        // sent.
        if(TextUtils.isEmpty(this.activity.queryTaskKey)) {
            Toast.makeText(this.activity.getApplicationContext(), "查询key为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Amounts are parsed ints that start at zero until valid input arrives, so zero or below
        // means the amount is unset.
        if(this.activity.queryOriginalAmount <= 0) {
            Toast.makeText(this.activity.getApplicationContext(), "请设置原始奖励数额", Toast.LENGTH_SHORT).show();
            return;
        }

        // The maximum is only required to be positive; it is not compared with the original
        // amount.
        if(this.activity.queryMaxAmount <= 0) {
            Toast.makeText(this.activity.getApplicationContext(), "请设置最大奖励数额", Toast.LENGTH_SHORT).show();
            return;
        }

        // TextUtils.isEmpty stops both null and empty text here, but whitespace passes.
        if(TextUtils.isEmpty(this.activity.queryStrategy)) {
            Toast.makeText(this.activity.getApplicationContext(), "策略为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(this.activity.queryAdRit)) {
            Toast.makeText(this.activity.getApplicationContext(), "ad rit 为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The original reward carries the currency; the maximum is passed as a plain amount.
        RewardMoney rewardMoney = new RewardMoney();
        rewardMoney.setAmount(this.activity.queryOriginalAmount);
        // For example, queryWithGold true with an original amount of 50 sends a gold reward of 50;
        // false sends the same 50 as RMB.
        rewardMoney.setMoneyType(this.activity.queryWithGold ? MoneyType.GOLD : MoneyType.RMB);
        // Category is "daily" when the daily flag is set, otherwise "newbie".
        QueryTaskParams queryTaskParams = new QueryTaskParams.Builder().setTaskCategory(this.activity.queryDaily ? "daily" : "newbie").setTaskKey(this.activity.queryTaskKey).setMaxRewardMoneyAmount(this.activity.queryMaxAmount).setOriginalRewardMoney(rewardMoney).setStrategy(this.activity.queryStrategy).setAdRit(this.activity.queryAdRit).build();
        // Every click that passes the checks sends a new request with its own callback object.
        LuckyCatToBSDK.queryTaskReward(queryTaskParams, new QueryTaskRewardResult(this));
    }
}
