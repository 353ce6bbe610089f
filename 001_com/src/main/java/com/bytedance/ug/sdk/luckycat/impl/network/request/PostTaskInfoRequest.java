/*
 * Looks up the "rit" value for a task key and passes it as a decimal string to ITaskInfoCallback.
 * run() POSTs {"task_key": key} to the task-info URL, blocking its thread, then posts one result
 * to the main thread through a main-looper Handler. An empty body gives 90001, and a reply
 * rejected by RedPacketApiUtils gives the server's err_no and err_tips. A missing data object or a
 * zero rit gives -1, and any Throwable gives 90003.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils;

import org.json.JSONObject;

/**
 * 任务信息请求
 */
public class PostTaskInfoRequest implements Runnable {

    /**
     * May be null; each posted task checks it before calling.
     */
    private ITaskInfoCallback mCallback;

    private String mTaskKey;

    public PostTaskInfoRequest(String taskKey, ITaskInfoCallback callback) {
        mTaskKey = taskKey;
        mCallback = callback;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String requestUrl = LuckyCatConfigManager.getInstance().getTaskInfoUrl();
            JSONObject requestData = new JSONObject();
            requestData.put("task_key", mTaskKey);

            final NetResponse response = LuckyCatConfigManager.getInstance().executePost(
                    20 * 1024, requestUrl, requestData);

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
            // Final so the posted error task can read err_no and err_tips later. Malformed JSON
            // throws here and is reported as 90003.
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
            if (data == null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(-1, "rit id is empty");
                        }
                    }
                });
                return;
            }

            // optLong returns 0 when rit is missing or not a number, so 0 stands for "no rit". For
            // example, {"rit":7001} gives "7001", while {} and {"rit":0} both end in failure -1.
            final long ritId = data.optLong("rit");
            if (ritId != 0) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            // Only zero is rejected, so a negative rit would be passed on as, for
                            // example, "-5".
                            mCallback.onSuccess(Long.toString(ritId));
                        }
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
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
