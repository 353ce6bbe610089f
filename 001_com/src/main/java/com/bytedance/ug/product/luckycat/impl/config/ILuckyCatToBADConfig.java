/*
 * Host-supplied reward video ad hooks. One method starts an ad and the other loads one, and both
 * take a scene name, extra JSON and a result callback.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;

import org.json.JSONObject;

public interface ILuckyCatToBADConfig {
         void startExcitingVideoAdV2(Context context, String scenes, JSONObject extra, IRewardVideoAdCallback iRewardVideoAdCallback) ;
         void loadExcitingVideoAd(Context context, String scenes, JSONObject extra, IRewardVideoAdCallback iRewardVideoAdCallback);
}
