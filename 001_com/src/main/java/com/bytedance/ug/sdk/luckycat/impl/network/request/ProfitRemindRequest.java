/*
 * Fetches the profit reminder settings with a GET to the configured URL and delivers a
 * ProfitRemindModel to IProfitRemindCallback. run() blocks on the request, then posts the outcome
 * to the main thread through a Handler created before the try, so the catch block can report too.
 * The checks run in order: an empty body gives 90001, a reply rejected by RedPacketApiUtils gives
 * err_no and err_tips, and a missing "data" object gives 90002. If all pass, the result is
 * success; any Throwable gives 90003 with its text.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.model.ProfitRemindModel;
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils;

import org.json.JSONObject;

/**
 * 收益提醒请求
 */
public class ProfitRemindRequest implements Runnable {

    public interface IProfitRemindCallback {
        void onSuccess(ProfitRemindModel model);

        void onFailed(int errorCode, String errMsg);
    }

    private IProfitRemindCallback mCallback;

    public ProfitRemindRequest(IProfitRemindCallback callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = LuckyCatConfigManager.getInstance().getProfitRemindUrl();
            // The configured URL is used as is; no query parameters are added here.
            final NetResponse response = LuckyCatConfigManager.getInstance().executeGet(
                    20 * 1024,
                    url);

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
                        int errCode = res.optInt("err_no");
                        String msg = res.optString("err_tips");
                        // Missing fields fall back to 0 and "".
                        if (mCallback != null) {
                            mCallback.onFailed(errCode, msg);
                        }
                    }
                });
                return;
            }

            final JSONObject data = res.optJSONObject("data");
            if (data == null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(90002, "data_empty");
                        }
                    }
                });

            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The model is built on the main thread inside the posted task, outside
                        // the try, so an exception from extract is not turned into onFailed.
                        ProfitRemindModel config = ProfitRemindModel.extract(data);
                        if (mCallback != null) {
                            mCallback.onSuccess(config);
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
