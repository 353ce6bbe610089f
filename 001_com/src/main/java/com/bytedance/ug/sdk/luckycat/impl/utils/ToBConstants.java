/*
 * Builds the full open-API endpoint URLs once during class initialisation by passing each path
 * through i(), which prefixes https and the gateway host. All paths use the v1 prefix except the
 * profit list, which uses v2.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

public class ToBConstants {

    public static final String API_HOST_I = "gateway.beta-sdk.example";
    public static final String API_HOST_I_SNSSDK = "gateway.beta-sdk.example";
    /**
     * A compile-time constant, so it already holds its value when the static fields below call i()
     * during initialisation.
     */
    public static final String API_URL_PREFIX_I = "https://" + API_HOST_I_SNSSDK;

    /**
     * Both prefixes start and end with a slash, so the paths appended to them must not start with
     * one.
     */
    public static final String NEW_PATH_PREFIX = "/luckycat/open/v1/";
    public static final String NEW_PATH_PREFIX_V2 = "/luckycat/open/v2/";

    //活动相关接口
    public static final String NEW_PATH_GET_PROFIT_LIST = i(NEW_PATH_PREFIX_V2 + "wallet/record_list");
    public static final String NEW_PATH_GET_WITHDRAW_LIST = i(NEW_PATH_PREFIX + "take_cash/record_list");
    public static final String NEW_PATH_GET_WITHDRAW_INFO = i(NEW_PATH_PREFIX + "take_cash/record");
    public static final String NEW_PATH_GET_REQUEST_ID = i(NEW_PATH_PREFIX + "idgen/get_id");

    //通用任务
    public static final String NEW_PATH_GET_TASK_REWARD = i(NEW_PATH_PREFIX + "task/ack/common_task");
    public static final String NEW_PATH_CONSUME_REWARD = i(NEW_PATH_PREFIX + "task/ack/consume_task");

    public static final String NEW_PATH_WALLET_INFO = i(NEW_PATH_PREFIX + "wallet/info");
    public static final String NEW_PATH_TAKE_CASH = i(NEW_PATH_PREFIX + "take_cash/take_cash");
    public static final String NEW_PATH_QUERY_TASK_REWARD = i(NEW_PATH_PREFIX + "task/strategy_task_info");
    public static final String NEW_PATH_GET_WITHDRAW_PAGE_DATA = i(NEW_PATH_PREFIX + "take_cash/page_data");

    // 好友相关
    public static final String NEW_PATH_GET_INVITE_CODE = i(NEW_PATH_PREFIX + "relation/get_invite_code");
    public static final String NEW_PATH_POST_INVITE_CODE = i(NEW_PATH_PREFIX + "relation/post_invite_code");
    public static final String NEW_PATH_GET_FRIEND_LIST = i(NEW_PATH_PREFIX + "relation/friend_page");

    // Widget
    public static final String NEW_PATH_WIDGET_PROCESS_BAR = i(NEW_PATH_PREFIX + "widget/process_bar");

    /**
     * 拼接完整的接口地址
     */
    public static String i(String urlPath) {
        // Plain concatenation with no separator or encoding: "/luckycat/open/v1/wallet/info"
        // becomes the https gateway URL ending in that path.
        return API_URL_PREFIX_I + urlPath;
    }


    /**
     * Error code kept apart from the 9xxxx codes in ErrorConstants.
     */
    public static final int ERROR_CODE_SERVER = 10002;
}
