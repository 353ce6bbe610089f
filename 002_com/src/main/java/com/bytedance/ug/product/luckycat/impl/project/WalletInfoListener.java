/*
 * Click handler that asks LuckyCatToBSDK.getWalletInfo for the balances and shows them in one
 * toast, or shows the error type and message when the call fails.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWalletInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyInfo;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;

import java.util.List;

/**
 * Shows the balance of both money types.
 */
final class WalletInfoListener implements View.OnClickListener {
    final ProjectActivity activity;

    WalletInfoListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LuckyCatToBSDK.getWalletInfo(null, new IGetWalletInfoCallback() {
            @Override
            public void onSuccess(List<MoneyInfo> moneyInfoList) {
                // An empty list leaves just the prefix in the toast.
                StringBuilder builder = new StringBuilder("余额:");
                for (MoneyInfo info : moneyInfoList) {
                    // Any type other than RMB is labelled as gold. For example, a list with RMB
                    // 100 and gold 20 reads "余额: 人民币:100 金币:20".
                    builder.append(info.getMoneyType() == MoneyType.RMB ? " 人民币:" : " 金币:").append(info.getCurrentMoney());
                }
                ProjectActivity.showToast(activity, builder.toString());
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                // Unlike the other failure toasts here, this one includes the error type and
                // message.
                ProjectActivity.showToast(activity, "获取余额失败: " + errorType + " " + errorMsg);
            }
        });
    }
}
