package com.bytedance.ug.sdk.luckycat.api.new_pendant;

/**
 * 创建悬浮按钮的回调
 */
public interface IPendantViewCreatedCallback<T extends IPendantView> {
    /**
     * 成功创建后的回调
     * @param pendantView 创建好的悬浮按钮
     */
    void onSuccess(T pendantView);

    /**
     * 失败回调，具体的错误码，可以查看下方的常量
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onFailed(int errorCode, String errorMsg);

    /**
     * 解析TaskType失败
     */
    int ERR_CODE_PARSE_TYPE_FAILED = -1;
    /**
     * 获取Task失败
     */
    int ERR_CODE_GET_TASK_FAILED = -2;
    /**
     * 强转Task类型失败
     */
    int ERR_CODE_CAST_CLASS_FAILED = -3;

    /**
     * 获取context失败
     */
    int ERR_CODE_GET_CONTEXT_FAILED = -100;
    /**
     * 获取到的context不是Activity
     */
    int ERR_CODE_CONTEXT_NOT_ACTIVITY = -101;
    /**
     * view初始化失败
     */
    int ERR_CODE_VIEW_INIT = -102;
}
