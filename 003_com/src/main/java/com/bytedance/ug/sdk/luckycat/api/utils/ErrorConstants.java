/*
 * Int error codes, all between 90001 and 90110, grouped by area. The areas are request and
 * response failures, rewarded-video and task requests, packages not installed, null data, the
 * fission code flow, rewarded ad outcomes, URL load timeout and front-end page load. The values do
 * not rise in the order they are declared; for example, the fission codes 90032 to 90036 follow
 * 90041.
 */
package com.bytedance.ug.sdk.luckycat.api.utils;

public class ErrorConstants {


    /**
     * No response came back at all, unlike 90002, where the response arrives without data.
     */
    public static final int ERROR_REQUEST_RESPONSE_EMPTY = 90001;

    public static final int ERROR_REQUEST_RESPONSE_DATA_EMPTY = 90002;

    public static final int ERROR_REQUEST_THROWABLE_EXCEPTION = 90003;

    public static final int ERROR_REQUEST_NOT_HTTP = 90004;
    //响应内容不合法
    public static final int ERROR_REQUEST_RESPONSE_ILLEGAL = 90005;

    // 请求激励视频服务端

    public static final int ERROR_REQUEST_EXCITING_VIDEO_AD = 90010;

    // 任务请求服务端失败

    public static final int ERROR_REQUEST_TASK_REWARD = 90011;

    /**
     * Kept next to 90010 and 90011, the other rewarded-video and task request codes.
     */
    public static final int ERROR_EXCITING_VIDEO_AD_INPUT_EMPTY = 90012;


    // 应用未安装

    public static final int ERROR_PACKAGE_NOT_INSTALL = 90021;


    // 出现null值

    public static final int ERROR_DATA_NULL = 90031;


    // 裂变开关未打开

    public static final int ERROR_FISSION_NOT_OPEN_SWITCH = 90041;

    // 未达到裂变入口的开启条件

    public static final int ERROR_FISSION_NOT_ENABLE = 90032;

    // 输入的裂变码为空

    public static final int ERROR_FISSION_CODE_EMPTY = 90033;

    // 已经绑定过

    public static final int ERROR_FISSION_HAD_UPLOAD = 90034;

    // 绑定出错

    public static final int ERROR_FISSION_UPLOAD_ERROR = 90035;

    // 正在请求中

    public static final int ERROR_FISSION_IS_REQUESTING = 90036;

    // 请求激励视频服务端出错

    public static final int ERROR_AD_EXCITING_SERVER_ERROR = 90040;
    //激励广告界面出错
    public static final int ERROR_AD_EXCITING_UI_ERROR = 90041;
    //用户主动跳过激励广告
    public static final int ERROR_AD_EXCITING_USER_SKIP = 90042;

    // 接口返回成功，但是数据为空

    public static final int ERROR_RESPONSE_IS_NULL = 90110;

    // 加载url超时

    public static final int ERROR_LOADING_URL_TIME_OUT = 90071;


    // 前端页面加载出错

    public static final int ERROR_FE_PAGE_LOAD_ERROR = 90100;
}
