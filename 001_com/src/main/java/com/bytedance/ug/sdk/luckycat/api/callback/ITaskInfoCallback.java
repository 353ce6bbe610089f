package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * 查询用户当前任务状态
 * */
public interface ITaskInfoCallback {
    /**
     * 查询成功
     *
     * @param task 用户当前任务状态字符串
     */
    void onSuccess(String task);

    /**
     * 请求接口失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onFailed(int errorCode, String errorMsg);
}
