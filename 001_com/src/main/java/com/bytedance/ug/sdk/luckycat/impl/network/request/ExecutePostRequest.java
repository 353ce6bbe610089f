/*
 * The POST counterpart of ExecuteGetRequest sends mData as the JSON body through
 * LuckyCatConfigManager.executePost. It reports the result to an IRequestNetworkCallback by
 * posting to the main looper. The URL is either the given path or getUrlPrefix() followed by that
 * path, depending on the constructor. Replies pass the same checks in order: an empty body gives
 * 90001, a failed API flag gives the server's err_no and err_tips, a missing "data" gives 90002,
 * and any Throwable, including a JSON parse error, gives 90003.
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

public class ExecutePostRequest implements Runnable {
    private String mPath;
    private JSONObject mData;
    private IRequestNetworkCallback mCallback;
    /**
     * The two-argument-body constructor turns this on; the four-argument one takes it from the
     * caller.
     */
    private boolean mIsAppendUrlPrefix = false;

    public ExecutePostRequest(String path, JSONObject data, final IRequestNetworkCallback callback) {
        mPath = path;
        mData = data;
        mCallback = callback;
        mIsAppendUrlPrefix = true;
    }

    /**
     * Use isAppendUrlPrefix false when path is already a complete URL. The prefix is joined by
     * plain string concatenation with no separator.
     */
    public ExecutePostRequest(String path, JSONObject data, final IRequestNetworkCallback callback, boolean isAppendUrlPrefix) {
        mPath = path;
        mData = data;
        mCallback = callback;
        mIsAppendUrlPrefix = isAppendUrlPrefix;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());

        try {
            String originUrl = mPath;
            if (mIsAppendUrlPrefix) {
                originUrl = LuckyCatConfigManager.getInstance().getUrlPrefix() + mPath;
            }
            String requestUrl = originUrl;
            // A null body is replaced by an empty JSON object, so executePost always receives an
            // object. The replacement is stored in mData, so running the same instance again
            // reuses it.
            if (mData == null) {
                mData = new JSONObject();
            }
            // The call blocks inside run and returns the whole response, which the following
            // checks inspect before anything is posted.
            NetResponse netResponse = LuckyCatConfigManager.getInstance().executePost(20 * 1024, requestUrl, mData);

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
            final JSONObject res = new JSONObject(netResponse.getContent());

            // Only after this flag is true is "data" looked at. A failure reply is reported from
            // its err_no and err_tips fields, which become 0 and an empty string when absent.
            boolean isApiSuccess = RedPacketApiUtils.isApiSuccess(res);
            if (!isApiSuccess) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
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
            // When "data" is absent 90002 is reported, matching the GET request.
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
                handler.post(new Runnable() {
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
