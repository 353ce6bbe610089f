/*
 * Builds a JSON body from a ConsumeTask and sends it with LuckyCatSDK.executePostByUrl to the
 * consume-reward path. It then turns the reply into an id and a RewardMoney for an
 * IConsumeTaskCallback. The constructor only stores the task and the callback, and all the work
 * happens in run. Network failures pass through unchanged from the inner IRequestNetworkCallback.
 * Any Throwable raised while the body is built is reported as 10002 with an empty message, posted
 * to the main looper.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IConsumeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.ConsumeTask;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatToBUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;

import org.json.JSONObject;

public class ConsumeTaskRequest implements Runnable {
    private IConsumeTaskCallback mCallback;
    private ConsumeTask mConsumeTask;

    public ConsumeTaskRequest(ConsumeTask consumeTask, IConsumeTaskCallback callback) {
        mCallback = callback;
        mConsumeTask = consumeTask;
    }

    @Override
    public void run() {
        // The handler is created before the try so the catch block can post failure 10002 to the
        // main thread. The success and network-failure paths call mCallback directly from the
        // inner callback instead.
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(ToBConstants.NEW_PATH_CONSUME_REWARD);
            JSONObject requestData = new JSONObject();
            // An empty or null id leaves the key out of the body rather than sending an empty
            // string. biz_data and extra below follow the same rule.
            if (!TextUtils.isEmpty(mConsumeTask.getId())) {
                requestData.put("id", mConsumeTask.getId());
            }
            requestData.put("task_key", mConsumeTask.getTaskKey());
            requestData.put("task_category", mConsumeTask.getTaskCategory());
            // getRewardMoney is dereferenced without a check, so a null value raises an exception
            // that the catch reports as 10002.
            RewardMoney rewardMoney = mConsumeTask.getRewardMoney();
            requestData.put("reward_amount", rewardMoney.getAmount());
            MoneyType moneyType = rewardMoney.getMoneyType();
            // The MoneyType is sent in the string form from LuckyCatToBUtils, and onSuccess maps
            // the reply's reward_type back with getMoneyType.
            String moneyTypeStr = LuckyCatToBUtils.getMoneyStrType(moneyType);
            requestData.put("reward_type", moneyTypeStr);
            requestData.put("profit_desc", mConsumeTask.getConsumeDesc());
            if (!TextUtils.isEmpty(mConsumeTask.getBizData())) {
                requestData.put("biz_data", mConsumeTask.getBizData());
            }
            if (!TextUtils.isEmpty(mConsumeTask.getExtra())) {
                requestData.put("extra", mConsumeTask.getExtra());
            }
            LuckyCatSDK.executePostByUrl(sb.toString(), requestData, new IRequestNetworkCallback() {
                @Override
                public void onSuccess(final JSONObject data) {
                    if (data != null) {
                        // optInt and optString return 0 and an empty string for missing fields. A
                        // reply without reward_amount therefore still yields a RewardMoney with
                        // amount 0.
                        int rewardAmount = data.optInt("reward_amount");
                        String rewardMoneyType = data.optString("reward_type");
                        MoneyType moneyType = LuckyCatToBUtils.getMoneyType(rewardMoneyType);
                        RewardMoney rewardMoney = new RewardMoney();
                        rewardMoney.setMoneyType(moneyType);
                        rewardMoney.setAmount(rewardAmount);
                        String id = data.optString("id");
                        if (mCallback != null) {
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
