/*
 * Runnable that posts a task key to the task/done/common path under the configured URL prefix and
 * reports the result to an IPendantViewGetAwardCallback on the main looper. Its response handling
 * matches the scene-based award request. An empty response or an exception gives code -1, a
 * nonzero err_no gives that code with err_tips, and a data object goes to onSuccess.
 */
package com.bytedance.ug.sdk.pandant.view.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;

import org.json.JSONObject;

/**
 * 获取激励请求
 */
public class PendantViewGetAwardRequestV2 implements Runnable {
    private String mTaskKey;
    private IPendantViewGetAwardCallback mCallback;
    private int mSceneType;

    public PendantViewGetAwardRequestV2(IPendantViewGetAwardCallback callback, String taskKey) {
        mCallback = callback;
        mTaskKey = taskKey;
    }
    @Override
    public void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder urlBuilder = new StringBuilder(PendantViewConfigManager.getInstance().getUrlPrefix());
            urlBuilder.append("task/done/common");

            JSONObject postBody = new JSONObject();
            // putOpt skips null values, so a null task key sends an empty JSON body instead of
            // throwing.
            postBody.putOpt("task_key", mTaskKey);
            String response = PendantViewConfigManager.getInstance().executePost(20 * 1024, urlBuilder.toString(), postBody);
            if (TextUtils.isEmpty(response)) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(-1, "");
                        }
                    }
                });
                return;
            }

            JSONObject responseObject = new JSONObject(response);
            // A missing err_no reads as 0 and passes on to the data check.
            final int errCode = responseObject.optInt("err_no");
            final String errTips = responseObject.optString("err_tips");
            if (errCode != 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(errCode, errTips);
                        }
                    }
                });
                return;
            }
            // Without a data object, no callback is posted at all.
            final JSONObject data = responseObject.optJSONObject("data");
            if (null != data) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onSuccess(data);
                        }
                    }
                });
            }
        } catch (final Throwable throwable) {
            // Catches everything from URL building, the post and JSON parsing, and reports each as
            // code -1 with an empty tip.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onFailed(-1, "");
                    }
                }
            });
        }
    }
}
