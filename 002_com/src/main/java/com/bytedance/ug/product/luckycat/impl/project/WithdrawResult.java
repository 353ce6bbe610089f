/*
 * Callback for LuckyCatToBSDK.withdraw that shows a fixed success or failure toast through the
 * activity of the listener that sent the request.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IWithdrawCallback;

/**
 * Reports the withdraw outcome with a short toast and ignores the code and message.
 */
final class WithdrawResult implements IWithdrawCallback {
    /**
     * Used only to reach the activity's application context.
     */
    final WithdrawListener parent;

    WithdrawResult(WithdrawListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onFailed(int code, String message) {
        Toast.makeText(this.parent.activity.getApplicationContext(), "提现失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(String message) {
        Toast.makeText(this.parent.activity.getApplicationContext(), "提现成功", Toast.LENGTH_SHORT).show();
    }
}
