/*
 * Runnable for a background thread. It posts the body to the task award url plus the task key and
 * parses the JSON reply. It then delivers exactly one result, success or failure, to the callback
 * on the main thread. A null body is sent as an empty object, and a null callback is allowed.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils;

import org.json.JSONObject;

/**
 * Claims the reward of a done task: POST task/done/&lt;task key&gt; with the given body.
 */
public class GetRewardTaskRequest implements Runnable {
    private final String mTaskKey;
    private final JSONObject mData;
    private final IGetRewardCallback mCallback;

    public GetRewardTaskRequest(String taskKey, JSONObject data, IGetRewardCallback callback) {
        mTaskKey = taskKey;
        mData = data;
        mCallback = callback;
    }

    @Override
    public void run() {
        // Defaults for an empty response: with empty content the failure carries 90001 and this
        // message.
        int errCode = 90001;
        String errMsg = "response empty";
        try {
            String requestUrl = LuckyCatConfigManager.getInstance().getTaskAwardUrl() + mTaskKey;
            JSONObject body = mData != null ? mData : new JSONObject();
            NetResponse response = LuckyCatConfigManager.getInstance().executePost(20 * 1024, requestUrl, body);
            if (!TextUtils.isEmpty(response.getContent())) {
                JSONObject res = new JSONObject(response.getContent());
                // On API success the data object, or an empty one if it is missing, goes to
                // onSuccess, and the method returns before the failure post.
                if (RedPacketApiUtils.isApiSuccess(res)) {
                    JSONObject data = res.optJSONObject("data");
                    final JSONObject result = data != null ? data : new JSONObject();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                mCallback.onSuccess(result);
                            }
                        }
                    });
                    return;
                }
                // A parsed reply that is not a success reports the server's err_no and err_tips,
                // using the optInt and optString defaults when they are absent.
                errCode = res.optInt("err_no");
                errMsg = res.optString("err_tips");
            }
        } catch (Throwable e) {
            // Any throwable, such as a JSON parse error, becomes code 90003 with the throwable's
            // text.
            errCode = 90003;
            errMsg = String.valueOf(e);
        }
        final int code = errCode;
        final String msg = errMsg;
        post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Creates a main-looper Handler for each post, so callbacks always run on the main thread
     * whatever thread ran run().
     */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
