/*
 * Fetches the user's info from the URL held by LuckyCatConfigManager on the thread that calls
 * run(), and reports the outcome to an IGetUserInfoCallback on the main thread. The raw body is
 * checked for emptiness, parsed as JSON and judged by RedPacketApiUtils.isApiSuccess. On success
 * its "data" object is turned into a UserInfoModel by UserInfoModel.extract. Each path ends by
 * posting one callback through a Handler bound to the main Looper, so the caller's callback never
 * runs on the network thread.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetUserInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.api.model.UserInfoModel;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils;

import org.json.JSONObject;

public class GetUserInfoRequest implements Runnable {

    /**
     * May be null: every posted Runnable checks it before calling, so a null callback lets the
     * request run without reporting anything.
     */
    private IGetUserInfoCallback mCallback;

    public GetUserInfoRequest(IGetUserInfoCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void run() {
        // Created before the try so the catch block can post failures through it too.
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String requestUrl = LuckyCatConfigManager.getInstance().getUserInfoUrl();
            StringBuilder url = new StringBuilder(requestUrl);
            final NetResponse response = LuckyCatConfigManager.getInstance().executeGet(20 * 1024, url.toString());
            // An empty or null body is reported as 90001 "response empty" and returns here;
            // otherwise the JSONObject constructor would throw and the case would surface as 90003
            // instead.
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

            JSONObject res = new JSONObject(response.getContent());
            boolean isSuccess = RedPacketApiUtils.isApiSuccess(res);
            if (isSuccess) {
                final JSONObject data = res.optJSONObject("data");
                if (data != null) {
                    // The model is built off the main thread, and only the finished object is
                    // captured by the posted Runnable.
                    final UserInfoModel model = UserInfoModel.extract(data);
                    Handler hhandler = new Handler(Looper.getMainLooper());
                    hhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                mCallback.onSuccess(model);
                            }
                        }
                    });
                } else {
                    Handler hhandler = new Handler(Looper.getMainLooper());
                    hhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallback != null) {
                                mCallback.onFailed(90002, "data empty");
                            }
                        }
                    });
                }

            } else {
                // err_no and err_tips are read inside the posted Runnable, on the main thread; if
                // they are absent, optInt and optString give 0 and "".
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
            }
        } catch (final Throwable throwable) {
            // Any throwable lands here, including JSON parse errors, a failing executeGet or a
            // throwing UserInfoModel.extract, and is reported as 90003 with the throwable's
            // toString as the message.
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
