package com.bytedance.ug.sdk.luckycat.api.depend;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import org.json.JSONObject;

/**
 * 广告服务
 */
public interface ILuckyCatADConfig {

    /**
     * 激励视频广告
     *
     * @param activity        上下文
     * @param rit             ad id
     * @param taskKey         任务key
     * @param taskCategory    任务类型
     * @param maxRewardAmount 多倍激励收益
     * @param extraJson       其他信息
     * @param callback        回调
     */
    void startExcitingVideoAd(Context activity,
                              String rit,
                              String taskKey,
                              String taskCategory,
                              int maxRewardAmount,
                              JSONObject extraJson,
                              IExcitingVideoAdCallback callback);
}
