/*
 * Runnable that fetches the widget/process_bar path with a GET under the configured URL prefix and
 * reports the result through the nested IPendantViewInitCallback. All outcomes are posted to the
 * main looper. An empty response or any exception gives onFailed(-1, ""), a nonzero err_no gives
 * onFailed with that code, and a data object goes to onSuccess.
 */
package com.bytedance.ug.sdk.pandant.view.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;

import org.json.JSONObject;

/**
 * 挂件初始化请求
 */
public class PendantViewInitRequest implements Runnable {
    private String mTaskKey;
    private IPendantViewInitCallback mCallback;

    public PendantViewInitRequest(IPendantViewInitCallback callback) {
        mCallback = callback;
    }
    @Override
    public void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder urlBuilder = new StringBuilder(PendantViewConfigManager.getInstance().getUrlPrefix());
            urlBuilder.append("widget/process_bar");
            String response = PendantViewConfigManager.getInstance().executeGet(20 * 1024, urlBuilder.toString());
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
            final int errCode = responseObject.optInt("err_no");
            final String errTips = responseObject.optString("err_tips");
            // Unlike the award requests, err_tips is read but the failure carries an empty tip, so
            // only the code reaches the callback.
            if (errCode != 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(errCode, "");
                        }
                    }
                });
                return;
            }
            // A missing data object ends the run silently, with no callback.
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
            // Also catches JSON parse errors, so a response body that is not JSON arrives as code
            // -1.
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

    /**
     * Same shape as IPendantViewGetAwardCallback but nested here; onSuccess receives only the data
     * object, not the err_no wrapper.
     */
    public interface IPendantViewInitCallback {
        void onSuccess(JSONObject data);
        void onFailed(int errCode, String errTip);
    }
}
