/*
 * Turns the SDK's answer to a consume request into a short toast on the application context,
 * reaching the activity through the send listener that created this callback. A success builds the
 * message from the returned money type and amount, and a failure shows one fixed message.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IConsumeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

/**
 * Shows the result of a consume task request started by the consume OK listener.
 */
final class ConsumeTaskResult implements IConsumeTaskCallback {
    final ConsumeTaskSendListener owner;

    ConsumeTaskResult(ConsumeTaskSendListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public void onSuccess(String requestId, RewardMoney rewardMoney) {
        // The message always has the same prefix, then an optional currency label, then the amount
        // as number text.
        StringBuilder builder = new StringBuilder();
        builder.append("消耗:");
        // Only RMB and GOLD get a label; any other money type shows the amount right after "消耗:".
        if (rewardMoney.getMoneyType() == MoneyType.RMB) {
            builder.append("人民币:");
        } else if (rewardMoney.getMoneyType() == MoneyType.GOLD) {
            builder.append("金币:");
        }
        // Example: a GOLD reward of 100 shows "消耗:金币:100".
        builder.append(rewardMoney.getAmount());
        Toast.makeText(this.owner.activity.getApplicationContext(), builder.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // The error code and message are dropped, so every failure shows the same text.
        Toast.makeText(this.owner.activity.getApplicationContext(), "消耗失败", Toast.LENGTH_SHORT).show();
    }
}
