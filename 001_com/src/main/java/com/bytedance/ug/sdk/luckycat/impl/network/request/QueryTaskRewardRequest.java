/*
 * Asks the server what reward a task should pay and returns it as RewardMoney to
 * IQueyTaskCallback. run() copies QueryTaskParams fields into a JSON body and sends it with
 * LuckyCatSDK.executePostByUrl. The network callbacks are forwarded to the caller directly, not
 * through the Handler. The Handler is used only when building the body or starting the call
 * throws, which is reported on the main thread as failure 10002 with an empty message.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IQueyTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.QueryTaskParams;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatToBUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;

import org.json.JSONObject;

/**
 * 任务奖励请求
 */
public class QueryTaskRewardRequest implements Runnable {


    private IQueyTaskCallback mCallback;
    /**
     * Must be non-null and hold a non-null original reward; otherwise the null dereference in
     * run() is caught and reported as 10002.
     */
    private QueryTaskParams mParams;

    public QueryTaskRewardRequest(QueryTaskParams params, IQueyTaskCallback callback) {
        mCallback = callback;
        mParams = params;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder sb = new StringBuilder(ToBConstants.NEW_PATH_QUERY_TASK_REWARD);
            JSONObject requestData = new JSONObject();
            requestData.put("task_key", mParams.getTaskKey());
            requestData.put("task_category", mParams.getTaskCategory());

            // Amount and money type come from the original reward, while reward_amount_max comes
            // from the params themselves.
            RewardMoney rewardMoney = mParams.getOriginalRewardMoney();

            requestData.put("reward_amount", rewardMoney.getAmount());
            requestData.put("reward_amount_max", mParams.getMaxRewardAmount());

            MoneyType type = rewardMoney.getMoneyType();
            // LuckyCatToBUtils converts the MoneyType to its string form, and onSuccess maps the
            // reply back with getMoneyType.
            String typeStr = LuckyCatToBUtils.getMoneyStrType(type);
            requestData.put("reward_type", typeStr);

            requestData.put("strategy", mParams.getStrategy());

            // Optional fields are sent only when non-empty, so both null and "" leave the key out
            // of the body.
            if (!TextUtils.isEmpty(mParams.getAdRit())) {
                requestData.put("ad_rit", mParams.getAdRit());
            }

            if (!TextUtils.isEmpty(mParams.getBizData())) {
                requestData.put("biz_data", mParams.getBizData());
            }

            if (!TextUtils.isEmpty(mParams.getExtra())) {
                requestData.put("extra", mParams.getExtra());
            }


            LuckyCatSDK.executePostByUrl(sb.toString(), requestData, new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    // Null data is reported as 10002 with an empty message, the same code used for
                    // a thrown exception.
                    if (data == null || mCallback == null) {
                        if (mCallback != null) {
                            mCallback.onFailed(10002, "");
                        }
                        return;
                    }

                    // A missing reward_amount gives 0, and a missing reward_type gives "" before
                    // it is mapped to a MoneyType.
                    int rewardAmount = data.optInt("reward_amount");
                    String rewardType = data.optString("reward_type");
                    MoneyType moneyType = LuckyCatToBUtils.getMoneyType(rewardType);
                    RewardMoney rewardMoney = new RewardMoney();
                    rewardMoney.setMoneyType(moneyType);
                    rewardMoney.setAmount(rewardAmount);

                    data.optString("id");
                    if (mCallback != null) {
                        mCallback.onSuccess(rewardMoney);
                    }

                }

                @Override
                public void onFailed(int errorCode, String errMsg) {
                    if (mCallback == null) {
                        return;
                    }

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
