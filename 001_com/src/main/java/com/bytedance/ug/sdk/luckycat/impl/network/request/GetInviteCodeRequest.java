/*
 * Fetches the user's invite code with a GET through LuckyCatSDK.executeGetByUrl and hands the
 * "invite_code" field of the returned JSON to the callback. It is a Runnable, so the caller
 * chooses the thread that runs it; only the exception path is posted to the main looper.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;

import org.json.JSONObject;

/**
 * 获取邀请码
 */

public class GetInviteCodeRequest implements Runnable {
    private IGetInviteCodeCallback mCallback;

    public GetInviteCodeRequest(IGetInviteCodeCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void run() {
        // Created before the try so the catch block can still report a failure on the main thread
        // if building or sending the request throws.
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder sb = new StringBuilder(ToBConstants.NEW_PATH_GET_INVITE_CODE);
            LuckyCatSDK.executeGetByUrl(sb.toString(), new IRequestNetworkCallback() {
                @Override
                public void onSuccess(final JSONObject data) {
                    // When data is null, neither callback method runs. optString gives an empty
                    // string if "invite_code" is missing.
                    if (data != null) {
                        if (mCallback != null) {
                            String invite_code = data.optString("invite_code");
                            mCallback.onSuccess(invite_code);
                        }
                    }
                }

                @Override
                public void onFailed(final int errorCode, final String errMsg) {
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
