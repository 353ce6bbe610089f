/*
 * Posts a typed report with extra JSON to the configured common-report URL and gives the reply's
 * "data" object to an IRequestCommonCallback. run() blocks on executePost, then posts every
 * result, including thrown exceptions, to the main thread. An empty body gives onError 90001, and
 * a reply rejected by RedPacketApiUtils passes on err_no and err_tips. Any Throwable gives 90003
 * with its text.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IRequestCommonCallback;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils;

import org.json.JSONObject;

public class PostCommonRequest implements Runnable {

    /**
     * Null is allowed; each posted task skips the call when it is null.
     */
    private IRequestCommonCallback mCallback;
    private String mType;
    private JSONObject mExtra;

    public PostCommonRequest(String type, @NonNull JSONObject extra, IRequestCommonCallback callback) {
        mCallback = callback;
        mType = type;
        mExtra = extra;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String requestUrl = LuckyCatConfigManager.getInstance().getReportCommon();
            JSONObject requestData = new JSONObject();
            requestData.put("type", mType);
            // extra is sent as a string, not a nested object, so the body looks like
            // {"type":"t","extra":"{\"k\":1}"}.
            requestData.put("extra", mExtra.toString());

            final NetResponse response = LuckyCatConfigManager.getInstance()
                    .executePost(20 * 1024, requestUrl, requestData);
            if (TextUtils.isEmpty(response.getContent())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onError(90001, "response empty");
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
                        // Missing fields fall back to 0 and "".
                        int errCode = res.optInt("err_no");
                        String msg = res.optString("err_tips");
                        if (mCallback != null) {
                            mCallback.onError(errCode, msg);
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
                // A success reply without a "data" object still counts as success: the caller gets
                // an empty JSONObject, so onSuccess never receives null.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onSuccess(new JSONObject());
                        }
                    }
                });
            }
        } catch (final Throwable throwable) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onError(90003, throwable.toString());
                    }
                }
            });
        }
    }
}
