/*
 * Numeric error codes reported by SDK operations, grouped by their tens digit: 9000x for failed
 * network requests, 9001x for rewarded video and task rewards, 90021 for a missing app, 9003x and
 * 9004x for empty data, sharing and rewarded ad outcomes, 90071 for page load timeouts and 901xx
 * for front-end page errors and null responses. They are plain int constants with no lookup or
 * message table, so callers compare them directly.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

public class ErrorConstants {
    //网络请求结果为空
    public static final int ERROR_REQUEST_RESPONSE_EMPTY = 90001;
    //网络请求Data为空
    public static final int ERROR_REQUEST_RESPONSE_DATA_EMPTY = 90002;
    //抛异常
    public static final int ERROR_REQUEST_THROWABLE_EXCEPTION = 90003;
    //请求地址错误。不是http请求
    public static final int ERROR_REQUEST_NOT_HTTP = 90004;
    //激励视频广告服务器错误
    public static final int ERROR_REQUEST_EXCITING_VIDEO_AD = 90010;
    //APP请求获取奖励错误
    public static final int ERROR_REQUEST_TASK_REWARD = 90011;
    //激励视频 参数为空
    public static final int ERROR_EXCITING_VIDEO_AD_INPUT_EMPTY = 90012;
    //启动APP指定包名找不到
    public static final int ERROR_PACKAGE_NOT_INSTALL = 90021;
    //原始数据 数据为空
    public static final int ERROR_DATA_NULL = 90031;
    // 分享未开启
    public static final int ERROR_FISSION_NOT_OPEN_SWITCH = 90041;
    // 分享 需要的权限没有开启
    public static final int ERROR_FISSION_NOT_ENABLE = 90032;
    // 分享 code为空
    public static final int ERROR_FISSION_CODE_EMPTY = 90033;
    // 上报已上传
    public static final int ERROR_FISSION_HAD_UPLOAD = 90034;
    // 上传失败
    public static final int ERROR_FISSION_UPLOAD_ERROR = 90035;
    // 分享上传中
    public static final int ERROR_FISSION_IS_REQUESTING = 90036;

    //激励视频 服务器错误
    public static final int ERROR_AD_EXCITING_SERVER_ERROR = 90040;
    //激励视频 UI错误
    public static final int ERROR_AD_EXCITING_UI_ERROR = 90041;
    //激励视频 用户看完跳过
    public static final int ERROR_AD_EXCITING_USER_SKIP = 90042;

    //webview请求loading时间超时
    public static final int ERROR_LOADING_URL_TIME_OUT = 90071;

    // 前端页面报错
    public static final int ERROR_FE_PAGE_LOAD_ERROR = 90100;

    // 响应为空
    public static final int ERROR_RESPONSE_IS_NULL = 90110;
}
