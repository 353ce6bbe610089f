/*
 * Host-side hook that the SDK calls to show a rewarded video ad for a scene and ad id, reporting
 * the outcome through the given callback.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import org.json.JSONObject;

/**
 * 激励广告相关方法
 */
public interface ILuckyCatToBADConfig {

    void startExcitingVideoAd(Context context, String scene, String adId, String rewardText, int score,
                              JSONObject extra, IExcitingVideoAdCallback callback);

}
