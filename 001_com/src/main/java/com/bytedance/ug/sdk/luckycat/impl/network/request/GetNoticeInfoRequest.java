/*
 * Asks the server whether a notice should be shown, using the URL from
 * LuckyCatConfigManager.getDestroyAlterUrl and a synchronous executeGet. The body is parsed and
 * checked with RedPacketApiUtils.isApiSuccess, and every outcome is then posted to the main
 * looper. Only a successful response whose data object has "alert" set to true reaches
 * onNoticeDestroyInfo, with the day count and message. An empty body, a failed API status, a
 * missing data object or any exception all end in onDismiss, with a tagged debug log.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetNoticeInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import org.json.JSONObject;

public class GetNoticeInfoRequest implements Runnable {

    private static final String TAG = "GetNoticeInfoRequest";
    private IGetNoticeInfoCallback mCallback;

    public GetNoticeInfoRequest(IGetNoticeInfoCallback callback) {
        mCallback = callback;
    }


    @Override
    public void run() {
        // Created before the try so the catch can also post to the main thread. executeGet returns
        // the response directly, so this runnable waits for the network on whatever thread runs
        // it.
        final Handler handler = new Handler(Looper.getMainLooper());

        try {
            String requestUrl = LuckyCatConfigManager.getInstance().getDestroyAlterUrl();
            StringBuilder sb = new StringBuilder(requestUrl);
            NetResponse response = LuckyCatConfigManager.getInstance()
                    .executeGet(20480, sb.toString());

            // An empty body is handled here before parsing. The caller only sees onDismiss, and
            // the reason appears only in the log.
            if (TextUtils.isEmpty(response.getContent())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            Logger.d(TAG, "90001response empty");
                            mCallback.onDismiss();
                        }
                    }
                });
                return;
            }
            // Final because the posted runnable reads err_no and err_tips from it later, on the
            // main thread.
            final JSONObject res = new JSONObject(response.getContent());
            if (!RedPacketApiUtils.isApiSuccess(res)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The server's error number and tips are only logged and not passed on;
                        // the callback gets a bare onDismiss.
                        int errCode = res.optInt("err_no");
                        String msg = res.optString("err_tips");
                        if (mCallback != null) {
                            mCallback.onDismiss();
                            Logger.d(TAG, errCode + msg);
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
                            // optBoolean yields false when "alert" is absent or not a boolean, so
                            // such a response dismisses. day defaults to 0 and message to an empty
                            // string.
                            boolean alter = data.optBoolean("alert");
                            if (alter == true) {
                                int day = data.optInt("day");
                                String msg = data.optString("message");
                                mCallback.onNoticeDestroyInfo(day, msg);
                                Logger.d(TAG, "onNoticeDestroyInfo success" + day + msg);

                            }else {
                                mCallback.onDismiss();
                                Logger.d(TAG, "alert is false");
                            }

                        }
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onDismiss();
                            Logger.d(TAG, "90002data empty");
                        }
                    }
                });
            }

        } catch (final Throwable throwable) {
            // Reached for a null response, malformed JSON or any other throwable. The throwable
            // text goes only to the log.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onDismiss();
                        Logger.d(TAG, "90003" + throwable.toString());
                    }
                }
            });
        }
    }


}
