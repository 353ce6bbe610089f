package com.bytedance.ug.sdk.luckycat.api.depend;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * 广告接口封装
 */
public interface ILuckyCatADConfig {

    /**
     *  请求激励广告
     * @param activity
     * @param adId
     * @param params
     * @param callback
     */
    void loadExcitingVideoAd(Context activity, String adId, JSONObject params,IRewardVideoAdCallback callback);

    /**
     *  启动视频激励广告
     */
    void startExcitingVideoAdV2(Context activity, String rit, JSONObject params, IRewardVideoAdCallback callback);

    /**
     *  添加自定义上下文
     * @return
     */
    Map<String,String> extraUserData();
}
