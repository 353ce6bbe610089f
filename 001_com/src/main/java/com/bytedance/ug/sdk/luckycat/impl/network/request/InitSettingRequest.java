/*
 * Fetches initial settings from the URL held by LuckyCatConfigManager, limited to a fixed set of
 * keys. On success it both reports the returned data object and stores it in shared preferences
 * under init_settings. An empty body, a non-success API result, a missing data object and any
 * throwable each post a failure to InitSettingCallback on the main thread, with codes 90001, the
 * server's err_no, 90002 or 90003 in that order. On success the callback receives the data as a
 * JSON string, the same string that is stored.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import org.json.JSONObject;

public class InitSettingRequest implements Runnable {

    private InitSettingCallback mInitCallback;

    public InitSettingRequest(InitSettingCallback callback) {
        this.mInitCallback = callback;
    }

    @Override
    public void run() {
        try {
            Logger.d("alralin-luckycat", "InitSettingRequest run");
            // Created inside the try, so the catch block has to build its own Handler.
            final Handler handler = new Handler(Looper.getMainLooper());

            String url = LuckyCatConfigManager.getInstance().getInitSettingUrl();
            String requestUrl = url;
            StringBuilder sb = new StringBuilder(requestUrl);
            // Sent as one comma-separated value:
            // next_req_interval,req_frequency_control_switch,next_refresh,max_get_inv_code_t,inv_code_patterns.
            String keys = "next_req_interval"
                    + ","
                    + "req_frequency_control_switch"
                    + ","
                    + "next_refresh"
                    + ","
                    + "max_get_inv_code_t"
                    + ","
                    + "inv_code_patterns";
            // Joined with "&" rather than "?", so the configured URL must already hold a query
            // string for the result to be well formed.
            sb.append("&keys=").append(keys);
            requestUrl = sb.toString();

            final NetResponse response = LuckyCatConfigManager.getInstance().executeGet(20 * 1024, requestUrl);
            // An empty body posts 90001 "response_empty" and returns before JSON parsing is tried.
            if (TextUtils.isEmpty(response.getContent())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mInitCallback != null) {
                            mInitCallback.onFailed(
                                    90001,
                                    "response_empty");
                        }
                    }
                });
                return;
            }

            JSONObject res = new JSONObject(response.getContent());
            boolean isSuccess = RedPacketApiUtils.isApiSuccess(res);
            if (isSuccess) {
                final JSONObject data = res.optJSONObject("data");
                if (data != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mInitCallback != null) {
                                // This is posted before the preference write below, so on the main
                                // thread the callback may run before or after the data has been
                                // stored.
                                mInitCallback.onSuccess(data.toString());
                            }
                        }
                    });
                    // Only this path writes init_settings; every failure path leaves the stored
                    // value untouched.
                    SharePrefHelper.getInstance().setPref("init_settings", data.toString());
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mInitCallback != null) {
                                mInitCallback.onFailed(90002, "data_empty");
                            }
                        }
                    });
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read inside the posted Runnable on the main thread; absent keys give 0
                        // and "".
                        int errCode = res.optInt("err_no");
                        String msg = res.optString("err_tips");
                        if (mInitCallback != null) {
                            mInitCallback.onFailed(errCode, msg);
                        }
                    }
                });
            }
        } catch (final Throwable t) {
            // The Handler built in the try is out of scope here, so a new one bound to the main
            // Looper is made.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mInitCallback != null) {
                        mInitCallback.onFailed(
                                90003,
                                t.toString());
                    }
                }
            });
            // Logged after the failure has been posted, so logging does not delay the callback.
            Logger.d("alralin-luckycat", t.getMessage(), t);
        }
    }

    /**
     * Results of InitSettingRequest; both methods are invoked through a main-Looper Handler, so
     * they run on the main thread.
     */
    public interface InitSettingCallback {
        void onSuccess(String data);

        void onFailed(int errCode, String errMsg);

    }
}
