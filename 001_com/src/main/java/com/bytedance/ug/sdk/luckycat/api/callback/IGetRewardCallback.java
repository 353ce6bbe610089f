package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

/**
 * 领取奖励回调。
 */
public interface IGetRewardCallback {

    /**
     * 领取奖励成功。
     *
     * @param extraInfo json类型附加信息
     */
    void onSuccess(JSONObject extraInfo);

    /**
     * 领取奖励失败。
     *
     * @param errorType 错误类型
     * @param errorMsg  错误描述
     */
    void onFailed(int errorType, String errorMsg);
}
