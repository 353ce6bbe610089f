/*
 * Fetches red-dot data with a blocking GET on whichever thread calls run() and delivers the
 * outcome to an IRequestNetworkCallback on the main thread. The URL and the HTTP call both come
 * from the LuckyCatConfigManager singleton. The body is parsed as JSON, checked with
 * RedPacketApiUtils.isApiSuccess, and its "data" object goes to onSuccess. Every other outcome
 * posts onFailed with a code: 90001 for an empty body, 90002 for missing data, 90003 for any
 * thrown error, or otherwise the server's own err_no.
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

public class RedDotRequest implements Runnable {

    /**
     * May be null; every posted runnable checks it before calling, so a null callback just
     * discards the result.
     */
    private IRequestNetworkCallback mCallback;

    public RedDotRequest(IRequestNetworkCallback callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        // Bound to the main looper so callbacks run on the UI thread no matter which thread
        // executes this request.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String requestUrl = LuckyCatConfigManager.getInstance().getRedDotUrl();
            // 20 * 1024 = 20480 is passed as the first argument, the parameter the pedometer
            // adapter's executeGet calls maxLength.
            NetResponse response = LuckyCatConfigManager.getInstance().executeGet(20 * 1024, requestUrl);
            // Checked before parsing because new JSONObject on an empty string throws, which would
            // otherwise be reported as the generic 90003 instead of 90001.
            if (TextUtils.isEmpty(response.getContent())) {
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

            final JSONObject res = new JSONObject(response.getContent());
            if (!RedPacketApiUtils.isApiSuccess(res)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // optInt and optString fall back to 0 and "" when the server omits err_no
                        // or err_tips.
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
        } catch (Throwable throwable) {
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
