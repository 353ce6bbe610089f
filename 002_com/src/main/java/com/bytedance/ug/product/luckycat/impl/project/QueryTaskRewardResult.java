/*
 * Callback for queryTaskReward that turns the SDK's answer into a toast, reaching the activity
 * through the listener that sent the request. A failure shows one fixed text; a success builds a
 * prefix, then a currency label, then the amount.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IQueyTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

/**
 * Shows the queried reward, labelled by currency, in a toast.
 */
final class QueryTaskRewardResult implements IQueyTaskCallback {
    /**
     * Used only to reach the listener's activity for the application context.
     */
    final QueryTaskRewardListener parent;

    QueryTaskRewardResult(QueryTaskRewardListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg) {
        // The error code and message are dropped, so every failure looks the same to the user.
        Toast.makeText(this.parent.activity.getApplicationContext(), "查询奖励失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(RewardMoney rewardMoney) {
        StringBuilder builder = new StringBuilder();
        builder.append("查询到的奖励:");
        // A money type other than RMB or GOLD gets no label, so only the amount appears.
        if(rewardMoney.getMoneyType() == MoneyType.RMB) {
            builder.append("人民币:");
        }
        else if(rewardMoney.getMoneyType() == MoneyType.GOLD) {
            builder.append("金币:");
        }

        // For example, gold 30 shows as "查询到的奖励:金币:30".
        builder.append(rewardMoney.getAmount());
        Toast.makeText(this.parent.activity.getApplicationContext(), builder.toString(), Toast.LENGTH_SHORT).show();
    }
}
