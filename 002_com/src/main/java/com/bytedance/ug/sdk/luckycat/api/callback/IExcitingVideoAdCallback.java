package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * The host reports the result of a rewarded video ad through this callback.
 */
public interface IExcitingVideoAdCallback {

    /**
     * 看广告触发回调
     * @param success true：广告成功被观看完
     */
    void onSuccess(boolean success);

    /**
     * 看广告出错触发回调
     * @param type 错误类型
     * @param code 错误码
     * @param msg 错误信息
     */
    void onFailed(int type, int code, String msg);
}
