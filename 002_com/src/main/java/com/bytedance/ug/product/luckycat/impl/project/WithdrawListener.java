/*
 * Click handler for the withdraw button. It reads the key and amount that the watchers keep on
 * ProjectActivity and stops with a toast when the key is empty. Otherwise it sends WithdrawParams
 * to LuckyCatToBSDK.withdraw, with a WithdrawResult to handle the answer.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawParams;

/**
 * Withdraw button handler that checks the key first and then sends the request.
 */
final class WithdrawListener implements View.OnClickListener {
    final ProjectActivity activity;

    WithdrawListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the key is checked here; the amount goes out as whatever the last parsed value was,
        // possibly zero.
        if(TextUtils.isEmpty(this.activity.withdrawKey)) {
            Toast.makeText(this.activity.getApplicationContext(), "提现key为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The withdraw type is fixed at 1 for every request.
        WithdrawParams withdrawParams = new WithdrawParams.Builder().setAmount(this.activity.withdrawAmount).setWithdrawKey(this.activity.withdrawKey).setWithdrawType(1).build();
        // The callback holds this listener so it can reach the activity's application context for
        // its toast.
        LuckyCatToBSDK.withdraw(withdrawParams, new WithdrawResult(this));
    }
}
