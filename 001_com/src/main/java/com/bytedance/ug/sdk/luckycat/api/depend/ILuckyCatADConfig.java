/*
 * Hooks a host app implements to start or load rewarded video ads; both take a context, a style
 * string, user info JSON and a result callback.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;

import org.json.JSONObject;

public interface ILuckyCatADConfig {

    //是否v2版本
    void startExcitingVideoAdV2(Context context, String style, JSONObject userInfo,
            IRewardVideoAdCallback callback);

    void loadExcitingVideoAd(Context context, String style, JSONObject userInfo, IRewardVideoAdCallback callback);


}
