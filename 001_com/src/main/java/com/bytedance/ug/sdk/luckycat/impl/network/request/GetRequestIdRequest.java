/*
 * Obtains a request id by POSTing an empty JSON object through LuckyCatSDK.executePostByUrl and
 * passing the "id" field of the response to the callback. Network failures are forwarded with the
 * server's code and message. An exception while starting the request is posted to the main looper
 * as onFailed(10002, "").
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestIdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;

import org.json.JSONObject;

/**
 * 获取 requestId
 */

public class GetRequestIdRequest implements Runnable {
    private IRequestIdCallback mCallback;

    public GetRequestIdRequest(IRequestIdCallback callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = ToBConstants.NEW_PATH_GET_REQUEST_ID;
            // The request carries no parameters; the body is an empty JSON object.
            JSONObject data = new JSONObject();
            LuckyCatSDK.executePostByUrl(url, data, new IRequestNetworkCallback() {
                @Override
                public void onSuccess(final JSONObject data) {
                    // A null response object produces no callback at all.
                    if (data != null) {
                        if (mCallback != null) {
                            if (data != null) {
                                // optString gives an empty string when "id" is missing, and that
                                // empty id is still delivered through onSuccess.
                                String requestId = data.optString("id");
                                mCallback.onSuccess(requestId);
                            } else {
                                mCallback.onFailed(10002, "");
                            }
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
