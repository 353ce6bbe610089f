/*
 * Submits an invite code and turns the server's reward reply into a RewardMoney for
 * IPostInviteCodeCallback. run() builds a body with invite_code and hands it to
 * LuckyCatSDK.executePostByUrl, which answers through IRequestNetworkCallback. Those answers are
 * forwarded directly, not through the Handler. Only an exception thrown while building or starting
 * the request is posted to the main thread, as failure 10002 with an empty message.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IPostInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatToBUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;

import org.json.JSONObject;

/**
 * 填写邀请码请求
 */
public class PostInviteCodeRequest implements Runnable {


    private IPostInviteCodeCallback mCallback;
    private String mInviteCode;

    public PostInviteCodeRequest(String inviteCode, IPostInviteCodeCallback callback) {
        mCallback = callback;
        mInviteCode = inviteCode;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = ToBConstants.NEW_PATH_POST_INVITE_CODE ;
            JSONObject requestData = new JSONObject();
            requestData.put("invite_code",mInviteCode);

            LuckyCatSDK.executePostByUrl(url, requestData, new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    // Null data is reported as failure 10002 with an empty message; with no
                    // callback nothing happens.
                    if (data == null || mCallback == null) {
                        if (mCallback != null) {
                            mCallback.onFailed(10002, "");
                        }
                        return;
                    }

                    // optInt gives 0 when reward_amount is absent, and LuckyCatToBUtils maps the
                    // reward_type string to a MoneyType.
                    int rewardAmount = data.optInt("reward_amount");
                    String rewardType = data.optString("reward_type");
                    MoneyType moneyType = LuckyCatToBUtils.getMoneyType(rewardType);
                    RewardMoney rewardMoney = new RewardMoney();
                    rewardMoney.setMoneyType(moneyType);
                    rewardMoney.setAmount(rewardAmount);
                    mCallback.onSuccess(rewardMoney);

                }

                @Override
                public void onFailed(int errorCode, String errMsg) {
                    if (mCallback == null) {
                        return;
                    }

                    // Passes the network layer's code and message through unchanged.
                    mCallback.onFailed(errorCode, errMsg);
                }
            });

        } catch (Throwable throwable) {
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
