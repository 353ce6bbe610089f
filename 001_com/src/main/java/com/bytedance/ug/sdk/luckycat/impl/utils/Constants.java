/*
 * Holds the keys and values shared across the SDK: relative API paths, option keys for the browser
 * page and their allowed values, URL schemes, third-party package names and local page routes.
 * Every member is a static final constant except http_refer, which is a mutable static that any
 * code can reassign at runtime.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

public class Constants {
    public static final String HOST = "https://api.alpha-platform.example";

    /**
     * Relative endpoint paths with no leading slash and no host; the caller must join each one to
     * a host.
     */
    public static final String TASK_AWARD_URL = "task/done/";
    public static final String TASK_LIST = "task/list";
    public static final String TASK_INFO = "task/task_info";
    public static final String EXCITATION = "callback/excitation";
    public static final String INIT_SETTING = "widget/kvs";
    public static final String PROFIT_REMIND = "popup/mentor_notify";
    public static final String POP_UP_GET = "popup/get";
    public static final String RED_DOT = "widget/entry";
    public static final String USER_INFO = "user/info";
    public static final String DESTROY_ALERT = "wallet/destroy/alert";
    public static final String WALLET_INFO = "wallet/inner/info";
    public static final String REPORT_COMMON = "report/common";
    public static final String GET_WX_TOKEN_URL = "take_cash/weixin_access_token";

    // 发放任务相关key
    public static final String TASK_KEY_POST_INVITE_CODE = "post_invite_code";

    /**
     * Success value 1 for a code field; RedPacketApiUtils instead treats err_no 0 as success, so
     * the two conventions belong to different response formats and should not be mixed.
     */
    public static final int CODE_SUCCESS = 1;

    public static final String BUNDLE_URL = "bundle_url";

    /**
     * Query parameter names for the target url and its fallback.
     */
    public static final String KEY_QUERY_URL = "url";
    public static final String KEY_QUERY_FALLBACK= "fallback";

    // Browser fragment config key
    public static final String KEY_HIDE_STATUS_BAR = "hide_status_bar";
    /**
     * hide_back_button and hide_back_btn are distinct strings, so a lookup under one spelling does
     * not match a value stored under the other.
     */
    public static final String KEY_HIDE_BAR = "hide_bar";
    public static final String KEY_HIDE_BACK_BUTTON = "hide_back_button";
    public static final String KEY_HIDE_BACK_BTN= "hide_back_btn";
    public static final String KEY_BACK_BUTTON_COLOR = "back_button_color";
    public static final String KEY_BACK_BUTTON_ICON = "back_button_icon";
    public static final String KEY_BACK_BUTTON_POSITION = "back_button_position";
    public static final String KEY_STATUS_BAR_COLOR = "status_bar_color";
    public static final String KEY_STATUS_BAR_BACKGROUND = "status_bar_background";
    public static final String KEY_STATUS_BAR_BG_COLOR = "status_bar_bg_color";
    public static final String KEY_STATUS_BAR_TEXT_COLOR = "status_bar_text_color";
    /**
     * Unlike the keys around it, this value is camelCase rather than snake_case.
     */
    public static final String KEY_BACK_BTN_DISABLE_HISTORY = "disableHistory";
    public static final String KEY_TITLE_TEXT = "title";
    public static final String KEY_HIDE_RIGHT_BUTTON = "hide_more";
    public static final String KEY_USE_WEBVIEW_TITLE = "bundle_user_webview_title";
    // 网页背景颜色
    public static final String KEY_WEBVIEW_BG_COLOR = "webview_bg_color";
    // 网页字体缩放比例
    public static final String KEY_WEBVIEW_TEXT_ZOOM = "webview_text_zoom";

    public static final String KEY_KEEP_WEB_PAGE_ALIVE = "page_keep_alive";

    // 样式颜色值->黑色
    public static final String COLOR_STYLE_BLACK = "black";
    // 样式颜色值->白色
    public static final String COLOR_STYLE_WHITE = "white";
    // 返回按钮图标值->返回箭头
    public static final String BACK_BTN_ICON_BACK_ARROW = "back_arrow";
    // 返回按钮图标值->下箭头
    public static final String BACK_BTN_ICON_DOWN_ARROW = "down_arrow";
    // 返回按钮图标值->关闭
    public static final String BACK_BTN_ICON_CLOSE = "close";

    // 返回按钮位置->左上角
    public static final String BACK_BTN_POSITION_TOP_LEFT = "top_left";
    // 返回按钮位置->右上角
    public static final String BACK_BTN_POSITION_TOP_RIGHT = "top_right";
    // 返回按钮位置->左下角
    public static final String BACK_BTN_POSITION_BOTTOM_LEFT = "bottom_left";
    // 返回按钮位置->右下角
    public static final String BACK_BTN_POSITION_BOTTOM_RIGHT = "bottom_right";

    public static final String BROWSER_FRAGMENT_TAG = "browser_fragment_tag";

    /**
     * HOST_LUCKYCAT, TAG and SCHEME_POLARIS all hold the same string, so one value serves as host,
     * log tag and scheme.
     */
    public static final String HOST_LUCKYCAT = "polaris";

    public static final String TAG = "polaris";
    public static final String KEY_CODE = "code";

    // 外部打开SDK Scheme
    public static final String SCHEME_SSLOCAL = "sslocal";
    public static final String SCHEME_SNSSDK = "snssdk";
    public static final String SCHEME_POLARIS = "polaris";
    public static final String SCHEME_INTENT = "intent";

    public static final String HTTP_H_REFERER = "Referer";
    /**
     * The only non-final field here: it can be reassigned at runtime and pairs with HTTP_H_REFERER
     * as a header value.
     */
    public static String http_refer = "http://client.gamma-news.example";

    //来源该sdk的版本
    public static final String LUCKYCAT_VERSION_NAME = "luckycat_version_name";
    public static final String LUCKYCAT_VERSION_CODE = "luckycat_version_code";

    // Third app's package name
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    /**
     * Package names usable with ToolUtils.isInstalledApp and openThirdApp.
     */
    public static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    // host page(本地页面)
    public static final String PAGE_INVITE_FRIENDS = "page/invitation_code";
    /**
     * Local page routes; PAGE_GOLD_INCOMING and PAGE_CASH_INCOMING are PAGE_WALLET with a
     * record_active_type query appended.
     */
    public static final String PAGE_TASK = "page/task";
    public static final String PAGE_WALLET = "page/profits";
    public static final String PAGE_GOLD_INCOMING = "page/profits?record_active_type=gold";
    public static final String PAGE_CASH_INCOMING = "page/profits?record_active_type=cash";
    public static final String PAGE_APPRENTICE = "page/apprentices";
    public static final String PAGE_FEEDBACK = "page/feedback";
    public static final String PAGE_STRATEGY = "page/questions";
    public static final String PAGE_WITH_DRAW = "page/withdraw";
    public static final String PAGE_WITH_DRAW_RESULT = "page/withdraw_result";
    /**
     * Holds the same string as PAGE_APPRENTICE, so the two routes cannot be told apart by value.
     */
    public static final String PAGE_FRIENDS_LIST = "page/apprentices";

    // Pop up name
    public static final String POP_UP_TREASURE = "pop_up/treasure";

    public static final String INTENT_GET_REWARD = "get_reward";
    public static final String INTENT_START_REWARD_VIDEO = "start_reward_video";

    /**
     * Listed apart from the other routes but uses the same page/ prefix.
     */
    public static final String PAGE_TASK_MEAL = "page/task_meal";

}
