/*
 * Shared string and int constants. They cover relative request paths for task, popup, wallet, user
 * and report calls, and keys for page bar, back button, status bar and webview options along with
 * their allowed values. They also cover URL schemes, page routes, action names, two third-party
 * package names, and keys for version info.
 */
package com.bytedance.ug.sdk.luckycat.api.utils;

public class Constants {


    /**
     * Ends with a slash, unlike the other paths here.
     */
    public static final String TASK_AWARD_URL = "task/done/";


    // 任务列表/task/list
    public static final String TASK_LIST = "task/list";

    // 任务详情/task/task_info
    public static final String TASK_INFO = "task/task_info";

    // 请求服务端激励/callback/excitation
    public static final String EXCITATION = "callback/excitation";

    // 获取初始化配置/widget/kvs
    public static final String INIT_SETTING = "widget/kvs";

    // 收益提醒气泡/popup/mentor_notify
    public static final String PROFIT_REMIND = "popup/mentor_notify";

    // 获取弹窗信息/popup/get
    public static final String POP_UP_GET = "popup/get";

    // 红点接口
    public static final String RED_DOT = "widget/entry";

    // 获取用户信息
    public static final String USER_INFO = "user/info";


    // 获取用户快过期的金币的信息/wallet/destroy/alert
    public static final String DESTROY_ALERT = "wallet/destroy/alert";

    // 用户站内钱包信息
    public static final String WALLET_INFO = "wallet/inner/info";

    // 上报各种埋点
    public static final String REPORT_COMMON = "report/common";

    // 获取微信的access token
    public static final String GET_WX_TOKEN_URL = "take_cash/weixin_access_token";

    public static final String TASK_KEY_POST_INVITE_CODE = "post_invite_code";

    /**
     * The only int constant in this class; KEY_CODE names a "code" key.
     */
    public static final int CODE_SUCCESS = 1;


    public final static String BUNDLE_URL = "bundle_url";
    /**
     * Paired with KEY_QUERY_FALLBACK; both are plain key names, not URLs.
     */
    public final static String KEY_QUERY_URL = "url";
    public final static String KEY_QUERY_FALLBACK = "fallback";


    public static final String KEY_HIDE_STATUS_BAR = "hide_status_bar";
    public static final String KEY_HIDE_BAR = "hide_bar";
    /**
     * Two spellings of the hide-back-button key, hide_back_button and hide_back_btn, exist as
     * separate constants, so code reading either key is looking for a different string.
     */
    public static final String KEY_HIDE_BACK_BUTTON = "hide_back_button";

    public static final String KEY_HIDE_BACK_BTN = "hide_back_btn";

    // 返回键颜色，枚举值black | white
    public static final String KEY_BACK_BUTTON_COLOR = "back_button_color";

    // 返回键图标枚举 back_arrow | down_arrow | close
    public static final String KEY_BACK_BUTTON_ICON = "back_button_icon";

    // 返回键位置 枚举值 top_left | top_right | bottom_left | bottom_right
    public static final String KEY_BACK_BUTTON_POSITION = "back_button_position";

    // 状态栏字体颜色 枚举值 black| white
    public static final String KEY_STATUS_BAR_COLOR = "status_bar_color";

    // 状态栏背景
    public static final String KEY_STATUS_BAR_BACKGROUND = "status_bar_background";

    /**
     * Kept separate from KEY_STATUS_BAR_BACKGROUND, and the two hold different key strings.
     */
    public static final String KEY_STATUS_BAR_BG_COLOR = "status_bar_bg_color";

    // 状态栏字体
    public static final String KEY_STATUS_BAR_TEXT_COLOR = "status_bar_text_color";

    /**
     * A camel-case key, unlike the snake_case keys around it.
     */
    public static final String KEY_BACK_BTN_DISABLE_HISTORY = "disableHistory";

    /**
     * 标题栏文案
     */
    public final static String KEY_TITLE_TEXT = "title";

    /**
     * The key string is hide_more, which differs from the wording of the constant name.
     */
    public final static String KEY_HIDE_RIGHT_BUTTON = "hide_more";

    public final static String KEY_USE_WEBVIEW_TITLE = "bundle_user_webview_title";

    // 背景
    public final static String KEY_WEBVIEW_BG_COLOR = "webview_bg_color";

    // 文字大小
    public final static String KEY_WEBVIEW_TEXT_ZOOM = "webview_text_zoom";

    // 保持页面不销毁
    public final static String KEY_KEEP_WEB_PAGE_ALIVE = "page_keep_alive";


    /**
     * Allowed values for KEY_BACK_BUTTON_COLOR and KEY_STATUS_BAR_COLOR, as listed in their
     * comments.
     */
    public final static String COLOR_STYLE_BLACK = "black";

    public final static String COLOR_STYLE_WHITE = "white";


    /**
     * Allowed values for KEY_BACK_BUTTON_ICON.
     */
    public final static String BACK_BTN_ICON_BACK_ARROW = "back_arrow";
    public final static String BACK_BTN_ICON_DOWN_ARROW = "down_arrow";
    public final static String BACK_BTN_ICON_CLOSE = "close";


    /**
     * Allowed values for KEY_BACK_BUTTON_POSITION.
     */
    public final static String BACK_BTN_POSITION_TOP_LEFT = "top_left";
    public final static String BACK_BTN_POSITION_TOP_RIGHT = "top_right";
    public final static String BACK_BTN_POSITION_BOTTOM_LEFT = "bottom_left";
    public final static String BACK_BTN_POSITION_BOTTOM_RIGHT = "bottom_right";


    public static final String BROWSER_FRAGMENT_TAG = "browser_fragment_tag";

    public static final String HOST_LUCKYCAT = "polaris";

    /**
     * Reuses the host string as a tag, so changing HOST_LUCKYCAT also changes TAG.
     */
    public static final String TAG = HOST_LUCKYCAT;
    public final static String KEY_CODE = "code";

    /**
     * SCHEME_POLARIS holds the same string as HOST_LUCKYCAT but is a separate constant.
     */
    public static final String SCHEME_SSLOCAL = "sslocal";
    public static final String SCHEME_SNSSDK = "snssdk";
    public static final String SCHEME_POLARIS = "polaris";

    public static final String SCHEME_INTENT = "intent";

    /**
     * Header name; its value is http_refer below.
     */
    public static final String HTTP_H_REFERER = "Referer";
    /**
     * Public, static and not final, so any code can reassign the referer value at runtime.
     */
    public static String http_refer = "http://nativeapp.example";


    /**
     * Key names for version info, not the version values themselves.
     */
    public static final String LUCKYCAT_VERSION_NAME = "luckycat_version_name";
    public static final String LUCKYCAT_VERSION_CODE = "luckycat_version_code";


    /**
     * Package names of two third-party apps, in the form ToolUtils.isInstalledApp and openThirdApp
     * take.
     */
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    public static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    public static final String PAGE_INVITE_FRIENDS = "page/invitation_code";

    public static final String PAGE_TASK = "page/task";

    public static final String PAGE_WALLET = "page/profits";

    /**
     * This route and the next are PAGE_WALLET with a record_active_type query set to gold or cash.
     */
    public static final String PAGE_GOLD_INCOMING = "page/profits?record_active_type=gold";

    public static final String PAGE_CASH_INCOMING = "page/profits?record_active_type=cash";


    public static final String PAGE_APPRENTICE  ="page/apprentices";

    public static final String PAGE_FEEDBACK  ="page/feedback";

    public static final String PAGE_STRATEGY  ="page/questions";


    public static final String PAGE_WITH_DRAW = "page/withdraw";

    public static final String PAGE_WITH_DRAW_RESULT = "page/withdraw_result";

    /**
     * The same route string as PAGE_APPRENTICE.
     */
    public static final String PAGE_FRIENDS_LIST = "page/apprentices";


    public static final String POP_UP_TREASURE = "pop_up/treasure";


    /**
     * Short action names, separate from the page routes above.
     */
    public static final String INTENT_GET_REWARD = "get_reward";
    //打开rewardvideo
    public static final String INTENT_START_REWARD_VIDEO = "start_reward_video";

    public static final String INTENT_CROSSZONE_ZLINK = "crosszone_zlink";

    public static final String PAGE_TASK_MEAL = "page/task_meal";


    /**
     * Version keys for the tob variant, kept apart from the plain luckycat version keys.
     */
    public static final String LUCKYCAT_TOB_VERSION_NAME = "luckycat_tob_version_name";
    public static final String LUCKYCAT_TOB_VERSION_CODE = "luckycat_tob_version_code";

    // 宿主包版本信息
    public static final String LUCKYCAT_HOST_VERSION_CODE = "host_version_code";
    public static final String LUCKYCAT_HOST_VERSION_NAME = "host_version_name";

    // 给H5提供did
    public static final String LUCKYCAT_PROJECT_MODE_SET_DID = "project_mode_set_did";

    /**
     * Key name only; the ssid value is not held here.
     */
    public static final String LUCKYCAT_TOB_SSID = "luckycat_tob_ssid";
}
