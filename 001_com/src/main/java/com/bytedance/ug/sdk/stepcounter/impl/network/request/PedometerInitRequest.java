/*
 * Fetches the initial server state for the pedometer by running a blocking GET to the configured
 * URL prefix plus task/walk/get_init_status inside run(). Every outcome is posted to the main
 * looper, so the callback is invoked on the main thread. An empty response or a thrown exception
 * reports onFailed(-1, ""). A nonzero err_no reports that code. On success, cur_unix_t from the
 * data object is passed to onSuccess.
 */
package com.bytedance.ug.sdk.stepcounter.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.stepcounter.impl.manager.PedometerConfigManager;

import org.json.JSONObject;

public class PedometerInitRequest implements Runnable {
    /**
     * May be null; each posted runnable checks it before calling it.
     */
    private IPedometerInitCallback mCallback;
    private String mTaskKey;

    public interface IPedometerInitCallback {
        void onSuccess(long currentTime);

        void onFailed(int code, String msg);
    }

    public PedometerInitRequest(IPedometerInitCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void run() {
        // Created once so every result path posts to the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        try {
            StringBuilder url = new StringBuilder(PedometerConfigManager.getInstance().getUrlPrefix());
            url.append("task/walk/get_init_status");
            // The first argument is passed through to executeGet unchanged.
            String response = PedometerConfigManager.getInstance().executeGet(20 * 1024, url.toString());
            if (TextUtils.isEmpty(response)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(-1, "");
                        }
                    }
                });
                return;
            }

            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when err_no is absent, so a response without it is treated as
            // success.
            final int errCode = jsonObject.optInt("err_no");
            String errTips = jsonObject.optString("err_tips");

            if (errCode != 0) {
                //获取失败
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(errCode, "");
                        }
                    }
                });
                return;
            }

            final JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                //拿到对应的信息
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Read on the main thread inside the posted runnable. optLong gives 0 if
                        // the field is missing.
                        long currentTime = data.optLong("cur_unix_t");


                        if (mCallback != null) {
                            mCallback.onSuccess(currentTime);
                        }
                    }


                });

            }
        } catch (final Throwable throwable) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onFailed(-1, "");
                    }
                }
            });
        }
    }
}
