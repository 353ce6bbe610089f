/*
 * Asks the server for a reward for a task key and turns the reply into an ExcitationData for
 * IExcitationCallback. run() adds task_key to the request body and makes a blocking POST to the
 * excitation URL. It then posts the outcome, including a thrown exception, to the main thread. An
 * empty body gives 90001, a reply rejected by RedPacketApiUtils gives the server's err_no and
 * err_tips, a missing "data" object gives -1, and any Throwable gives 90003.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils;

import org.json.JSONObject;

/**
 * 申请激励请求
 */
public class PostExcitationRequest implements Runnable {

    public interface IExcitationCallback {
        void onSuccess(ExcitationData data);

        void onFailed(int errorCode, String errMsg);
    }

    private IExcitationCallback mCallback;
    private String mTaskKey;
    /**
     * Holds the caller's extra object itself, not a copy, so the task_key written in run() also
     * appears in the caller's JSONObject.
     */
    private JSONObject mData;

    public PostExcitationRequest(String taskKey, JSONObject extra, IExcitationCallback callback) {
        mTaskKey = taskKey;
        mCallback = callback;
        mData = extra;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String requestUrl = LuckyCatConfigManager.getInstance().getExcitaionUrl();
            // A null extra is replaced by an empty object so that task_key can always be added.
            if (mData == null) {
                mData = new JSONObject();
            }
            // put replaces any task_key the caller already placed in extra.
            mData.put("task_key", mTaskKey);

            final NetResponse response = LuckyCatConfigManager.getInstance()
                    .executePost(20 * 1024, requestUrl, mData);
            if (TextUtils.isEmpty(response.getContent())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(90001, "response empty");
                        }
                    }
                });
                return;
            }
            final JSONObject res = new JSONObject(response.getContent());
            if (!RedPacketApiUtils.isApiSuccess(res)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int errCode = res.optInt("err_no");
                        String msg = res.optString("err_tips");
                        if (mCallback != null) {
                            mCallback.onFailed(errCode, msg);
                        }
                    }
                });
                return;
            }

            final JSONObject data = res.optJSONObject("data");
            if (data != null) {
                // Fields are read on the worker thread and captured as finals for the posted task.
                // Missing values default to rit 0, custom_reward_type 1 and reward_type "". For
                // example, data {"rit":945} gives rit "945" and custom type 1.
                final long rit = data.optLong("rit", 0);
                final int customRewardType = data.optInt("custom_reward_type", 1);
                final String rewardType = data.optString("reward_type");
                final int cpm = LuckyCatUtils.getCpmFromData(data);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            // rit is passed as text; a missing rit becomes "0", not null, and is
                            // not rejected here.
                            mCallback.onSuccess(new ExcitationData(Long.toString(rit), cpm, customRewardType, rewardType));
                        }
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            // Reached only when the reply has no "data" object.
                            mCallback.onFailed(-1, "rit id is empty");
                        }
                    }
                });
            }
        } catch (final Throwable throwable) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onFailed(90003, throwable.toString());
                    }
                }
            });
        }
    }
}
