/*
 * Fetches the task list JSON with a synchronous executeGet on the configured task-list URL,
 * optionally narrowed by a page type, and hands the response's "data" object to the callback
 * unchanged. Every result is posted to the main looper. Success calls onSuccess with the data
 * object. Failures call onFailed with the server's err_no and err_tips, with 90001 for an empty
 * body, with 90002 for a missing data object, or with 90003 and the throwable text for any
 * exception.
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

public class GetTaskListRequest implements Runnable {

    private IRequestNetworkCallback mCallback;
    /**
     * Optional page type; a null or empty value leaves the URL as configured.
     */
    private String mPageType;

    public GetTaskListRequest(String type, IRequestNetworkCallback callback) {
        mPageType = type;
        mCallback = callback;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());

        try {
            String requestUrl = LuckyCatConfigManager.getInstance().getTaskListUrl();

            StringBuilder sb = new StringBuilder(requestUrl);
            // The parameter is appended with "&", so the configured URL must already carry a query
            // string. The value is not URL-encoded.
            if (!TextUtils.isEmpty(mPageType)) {
                sb.append("&polaris_page=");
                sb.append(mPageType);
            }
            NetResponse response = LuckyCatConfigManager.getInstance()
                    .executeGet(20480, sb.toString());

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
            // Final because the failure runnable reads err_no and err_tips from it on the main
            // thread.
            final JSONObject res = new JSONObject(response.getContent());

            // When isApiSuccess rejects the parsed body, the caller gets the body's own error
            // number and tips instead of a local code.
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
                            mCallback.onFailed(90002, "data empty");
                        }
                    }
                });
            }

        } catch (final Throwable throwable) {
            // Covers a null response, a non-JSON body and any exception from building or sending
            // the request.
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
