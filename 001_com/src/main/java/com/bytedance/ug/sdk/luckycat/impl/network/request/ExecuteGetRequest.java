/*
 * Runs a GET through LuckyCatConfigManager.executeGet and delivers the outcome to an
 * IRequestNetworkCallback on the main looper. run resolves the URL, checks the raw body, parses it
 * as JSON, asks RedPacketApiUtils.isApiSuccess whether the server reported success, and then hands
 * over the "data" object. Each exit path posts one Runnable: 90001 for an empty body, the server's
 * err_no and err_tips when the API reports failure, and 90002 when "data" is missing. Any
 * exception, including a JSON parse error, becomes 90003 with the Throwable text.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils;

import org.json.JSONObject;

public class ExecuteGetRequest implements Runnable {
    private String mUrl;
    private IRequestNetworkCallback mCallback;
    /**
     * The field defaults to false at its declaration, but both constructors assign it, and the
     * two-argument constructor sets it to true.
     */
    private boolean mIsAppendUrlPrefix = false;

    public ExecuteGetRequest(String url, final IRequestNetworkCallback callback) {
        mUrl = url;
        mCallback = callback;
        mIsAppendUrlPrefix = true;
    }

    /**
     * Pass false when url is already complete so it is used as given. With true, getUrlPrefix() is
     * concatenated in front with no separator added, so the prefix and the path must fit together
     * as written.
     */
    public ExecuteGetRequest(String url, final IRequestNetworkCallback callback, boolean isAppendUrlPrefix) {
        mUrl = url;
        mCallback = callback;
        mIsAppendUrlPrefix = isAppendUrlPrefix;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String originUrl = mUrl;
            if (mIsAppendUrlPrefix) {
                originUrl = LuckyCatConfigManager.getInstance().getUrlPrefix() + mUrl;
            }
            String requestUrl = originUrl;
            // The response is read synchronously inside run, so every result reaches the callback
            // by being posted to the main looper.
            NetResponse netResponse = LuckyCatConfigManager.getInstance().executeGet(20 * 1024, requestUrl);
            if (TextUtils.isEmpty(netResponse.getContent())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(90001, "response_empty");
                        }
                    }
                });
                return;
            }
            // A body that is not valid JSON throws JSONException here, which the catch reports as
            // 90003.
            final JSONObject res = new JSONObject(netResponse.getContent());
            if (!RedPacketApiUtils.isApiSuccess(res)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // err_no and err_tips are read inside the posted Runnable, and missing
                        // fields become 0 and an empty string.
                        int errCode = res.optInt("err_no");
                        String errMsg = res.optString("err_tips");
                        if (mCallback != null) {
                            mCallback.onFailed(errCode, errMsg);
                        }
                    }
                });
                return;
            }

            final JSONObject data = res.optJSONObject("data");
            if (data != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onSuccess(data);
                        }
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(90002, "data_empty");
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
