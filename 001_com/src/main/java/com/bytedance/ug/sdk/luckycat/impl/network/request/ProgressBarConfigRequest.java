/*
 * Fetches the progress-bar widget settings through LuckyCatSDK.executeGetByUrl. It passes a
 * ProgressBarConfig or the error straight to the caller's callback, on whatever thread the SDK
 * uses for its own callback.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.ILuckyCatToBProgressBarConfigCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.model.ProgressBarConfig;
import com.bytedance.ug.sdk.luckycat.impl.utils.ToBConstants;

import org.json.JSONObject;

public class ProgressBarConfigRequest {


    public static void getProgressBarConfig(final ILuckyCatToBProgressBarConfigCallback callback) {
        // With no callback there is nothing to deliver to, so no request is sent.
        if (callback == null) {
            return;
        }
        LuckyCatSDK.executeGetByUrl(ToBConstants.NEW_PATH_WIDGET_PROCESS_BAR, new IRequestNetworkCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (callback == null) {
                    return;
                }
                // data goes to ProgressBarConfig.extract as received, with no null check here.
                ProgressBarConfig config = ProgressBarConfig.extract(data);
                callback.onSuccess(config);
            }

            @Override
            public void onFailed(int errorCode, String errMsg) {
                if (callback == null) {
                    return;
                }
                callback.onFailed(errorCode, errMsg);
            }
        });
    }
}
