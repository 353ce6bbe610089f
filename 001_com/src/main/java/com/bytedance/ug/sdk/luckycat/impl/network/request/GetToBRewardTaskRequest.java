/*
 * Reports a completed task to the server to claim its reward. run copies the RewardTask's fields
 * into a JSON body and POSTs it through LuckyCatSDK.executePostByUrl. It then turns the response's
 * "reward_amount", "reward_type" and "id" into a RewardMoney and a record id for the callback.
 * Server failures are forwarded with their code and message. Any exception while building or
 * sending the request is posted to the main looper as onFailed(10002, "").
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.RewardTask;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatToBUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;

import org.json.JSONObject;

/**
 * 触发任务，获取奖励
 */

public class GetToBRewardTaskRequest implements Runnable {

    private IGetRewardTaskCallback mCallback;
    /**
     * Read on every run. A null task, or a task whose getRewardMoney returns null, throws inside
     * the try and ends as onFailed(10002, "").
     */
    private RewardTask mRewardTask;


    public GetToBRewardTaskRequest(RewardTask rewardTask, IGetRewardTaskCallback callback) {
        this.mCallback = callback;
        this.mRewardTask = rewardTask;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder sb = new StringBuilder(ToBConstants.NEW_PATH_GET_TASK_REWARD);
            JSONObject requestData = new JSONObject();

            // id, biz_data and extra are sent only when non-empty. task_key, task_category,
            // reward_amount, reward_type and profit_desc are put unconditionally.
            if (!TextUtils.isEmpty(mRewardTask.getId())) {
                requestData.put("id", mRewardTask.getId());
            }

            requestData.put("task_key", mRewardTask.getTaskKey());
            requestData.put("task_category", mRewardTask.getTaskCategory());
            RewardMoney rewardMoney = mRewardTask.getRewardMoney();
            requestData.put("reward_amount", rewardMoney.getAmount());
            MoneyType type = rewardMoney.getMoneyType();
            // The MoneyType is sent as the string produced by getMoneyStrType. The response's
            // reward_type string is mapped back with getMoneyType.
            String typeStr = LuckyCatToBUtils.getMoneyStrType(type);

            requestData.put("reward_type", typeStr);
            requestData.put("profit_desc", mRewardTask.getProfitDesc());

            if (!TextUtils.isEmpty(mRewardTask.getBizData())) {
                requestData.put("biz_data", mRewardTask.getBizData());
            }

            if (!TextUtils.isEmpty(mRewardTask.getExtra())) {
                requestData.put("extra", mRewardTask.getExtra());
            }

            LuckyCatSDK.executePostByUrl(sb.toString(), requestData, new IRequestNetworkCallback() {
                @Override
                public void onSuccess(final JSONObject data) {
                    if (data != null) {
                        if (mCallback != null) {
                            int rewardAmount = data.optInt("reward_amount");
                            String rewardType = data.optString("reward_type");
                            // No default is applied here, so if getMoneyType returns null the
                            // RewardMoney carries a null type.
                            MoneyType moneyType = LuckyCatToBUtils.getMoneyType(rewardType);

                            RewardMoney rewardMoney = new RewardMoney();
                            rewardMoney.setMoneyType(moneyType);
                            rewardMoney.setAmount(rewardAmount);

                            // The id from the response is passed back with the reward, and
                            // optString yields an empty string when it is absent. A null data
                            // object produces no callback.
                            String id = data.optString("id");
                            mCallback.onSuccess(id, rewardMoney);
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, String errMsg) {
                    if (mCallback != null) {
                        mCallback.onFailed(errorCode, errMsg);
                    }
                }
            });
        } catch (final Throwable throwable) {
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
