/*
 * Runnable that posts a scene type to the task/done/read path under the configured URL prefix and
 * reports the parsed result. run() performs the request on the calling thread. It then hands every
 * outcome to the callback through a Handler on the main looper, skipping the call each time the
 * callback is null.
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
public class PendantViewGetAwardRequest implements Runnable {
    private String mTaskKey;
    private IPendantViewGetAwardCallback mCallback;
    private boolean mIsFromLuckycat;

    public PendantViewGetAwardRequest(IPendantViewGetAwardCallback callback, boolean isFromLuckycat) {
        mCallback = callback;
        mIsFromLuckycat = isFromLuckycat;
    }
    @Override
    public void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder urlBuilder = new StringBuilder(PendantViewConfigManager.getInstance().getUrlPrefix());
            urlBuilder.append("task/done/read");

            JSONObject postBody = new JSONObject();
            // The constructor flag picks scene_type 1 when true and 2 when false; no other value
            // is sent.
            if (mIsFromLuckycat) {
                postBody.putOpt("scene_type", 1);
            } else {
                postBody.putOpt("scene_type", 2);
            }
            String response = PendantViewConfigManager.getInstance().executePost(20 * 1024, urlBuilder.toString(), postBody);
            // An empty or null response becomes onFailed(-1, "") and ends the run here.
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
            // optInt falls back to 0, so a response without err_no is handled as a success.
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
            // If data is absent or not an object, neither callback is posted and the caller hears
            // nothing.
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
            // Any throwable, such as malformed JSON reaching the JSONObject constructor above or
            // an error from executePost, is reported as onFailed(-1, "").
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
