/*
 * Fetches the pop-up info for the "my_tab" page and reports it through IPopUpCallback. run() does
 * a blocking GET on whatever thread runs it, then posts the outcome to the main thread through a
 * main-looper Handler. The checks run in order: an empty body gives 90001, a reply rejected by
 * RedPacketApiUtils.isApiSuccess gives the server's err_no and err_tips, a missing "data" object
 * gives 90002, and any Throwable gives 90003. Otherwise the callback receives the parsed
 * RedPacketPopUpInfo.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.model.RedPacketPopUpInfo;
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils;

import org.json.JSONObject;

/**
 * 我的tab弹窗请求
 */
public class PopUpRequest implements Runnable {

    public interface IPopUpCallback {
        void onSuccess(RedPacketPopUpInfo info);

        void onFailed(int errorCode, String errMsg);
    }

    /**
     * May be null; every posted task checks it first, so a null callback simply drops the result.
     */
    private PopUpRequest.IPopUpCallback mCallback;

    public PopUpRequest(PopUpRequest.IPopUpCallback callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        // Created before the try so that the catch block can also post to the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String path = LuckyCatConfigManager.getInstance().getPopUpUrl();
            String requestUrl = path;
            StringBuilder sb = new StringBuilder(requestUrl);
            // The parameters are joined with '&', so the configured URL must already carry a query
            // string. For example, "popup?a=1" becomes "popup?a=1&key=my_tab&page=my_tab".
            sb.append("&key=my_tab");
            sb.append("&page=my_tab");
            final NetResponse response = LuckyCatConfigManager.getInstance().executeGet(
                    20 * 1024,
                    sb.toString());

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
            // Final because the posted error task reads it later on the main thread; a malformed
            // body makes this constructor throw, which the catch reports as 90003.
            final JSONObject res = new JSONObject(response.getContent());
            if (!RedPacketApiUtils.isApiSuccess(res)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // optInt and optString fall back to 0 and "" when the server leaves out
                        // err_no or err_tips.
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
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Extraction runs inside the posted task on the main thread, outside the
                        // try, so an exception here is not turned into onFailed.
                        RedPacketPopUpInfo popUpInfo = RedPacketPopUpInfo.extract(data);
                        if (mCallback != null) {
                            mCallback.onSuccess(popUpInfo);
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
        } catch (final Throwable t) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onFailed(90003, t.toString());
                    }
                }
            });
        }
    }
}
