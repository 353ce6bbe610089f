/*
 * Requests reward balances for a chosen money type and hands the parsed list to an
 * IGetWalletInfoCallback. The constructor turns the MoneyType into a reward_type_list query value,
 * and run() appends it to ToBConstants.NEW_PATH_WALLET_INFO and calls LuckyCatSDK.executeGetByUrl.
 * The inner IRequestNetworkCallback turns each reward_data_list entry into a MoneyInfo. Network
 * failures are forwarded with their own code and message, while parse problems and a null result
 * become 10002 with an empty message.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWalletInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyInfo;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatToBUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWalletInfoRequest implements Runnable {

    private IGetWalletInfoCallback mCallback;

    /**
     * A comma-separated value placed straight into the query string, for example "rmb,gold".
     */
    private String mRequestMoney;


    public GetWalletInfoRequest(MoneyType type, IGetWalletInfoCallback callback) {
        this.mCallback = callback;
        // RMB and GOLD each ask for one type; any other MoneyType, and null, falls to the else
        // branch and asks for both.
        if (type == MoneyType.RMB) {
            mRequestMoney = "rmb";
        } else if (type == MoneyType.GOLD) {
            mRequestMoney = "gold";
        } else {
            mRequestMoney = "rmb,gold";
        }
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder url = new StringBuilder(ToBConstants.NEW_PATH_WALLET_INFO);
            // For GOLD the result is NEW_PATH_WALLET_INFO + "?reward_type_list=gold".
            url.append("?");
            url.append("reward_type_list=");
            url.append(mRequestMoney);

            String requestUrl = url.toString();
            LuckyCatSDK.executeGetByUrl(requestUrl, new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject obj) {

                    if (obj != null && mCallback != null) {
                        try {
                            JSONArray incomeData = obj.optJSONArray("reward_data_list");

                            List<MoneyInfo> walletInfo = new ArrayList<>();

                            // If reward_data_list is missing, incomeData is null and this length
                            // call throws into the catch below, which reports 10002.
                            for (int i = 0; i < incomeData.length(); i++) {
                                MoneyInfo moneyInfo = new MoneyInfo();

                                JSONObject moneyJsonObject = incomeData.getJSONObject(i);
                                // reward_type is mapped through LuckyCatToBUtils.getMoneyType, and
                                // reward_amount defaults to 0 when absent.
                                String moneyType = moneyJsonObject.optString("reward_type");
                                int currentReward = moneyJsonObject.optInt("reward_amount");

                                moneyInfo.setMoneyType(LuckyCatToBUtils.getMoneyType(moneyType));
                                moneyInfo.setCurrentMoney(currentReward);
                                walletInfo.add(moneyInfo);
                            }

                            // Called directly on the thread that delivers the network result, not
                            // posted to the main thread.
                            mCallback.onSuccess(walletInfo);
                        } catch (Throwable throwable) {
                            // Because onSuccess is called inside this try, an exception thrown by
                            // the caller's own onSuccess also ends here and is followed by
                            // onFailed(10002).
                            mCallback.onFailed(10002, "");
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.onFailed(10002, "");
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    // Passes the transport or server code and message through unchanged.
                    if (mCallback != null) {
                        mCallback.onFailed(code, msg);
                    }
                }
            });
        } catch (Throwable throwable) {
            // Only exceptions thrown while building the URL or starting the call reach here; they
            // are posted to the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onFailed(10002, "");
                    }
                }
            });
        }
    }
}
