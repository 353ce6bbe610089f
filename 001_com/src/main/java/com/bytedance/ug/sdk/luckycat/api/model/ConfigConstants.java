/*
 * Shared constants: string keys for configuration values, enter-from labels, page type numbers
 * that SchemaModel.toSchema turns into page URLs, and red-dot refresh scene names. Every field is
 * a static final compile-time constant, so other classes inline the value and must be rebuilt when
 * one changes.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public class ConfigConstants {
    /**
     * LuckyCatConfigManager 初始化时需要传入的 key
     */
    public final static String TASK_TAB_URL = "task_tab_url";
    //是否开启裂变提现
    public final static String ENABLE_FISSION = "enable_fission";
    public final static String ENABLE_POP_UP_DIALOG = "enable_pop_up_dialog";
    public final static String ENABLE_PROFIT_REMIND_DIALOG = "enable_profit_remind_dialog";
    //是否开启下次进前台展示弹窗功能
    public final static String AUTO_CHECK_FOREGROUND = "auto_check_foreground";

    public final static String ENABLE_PEDOMETER = "enable_pedometer";
    public final static String ENABLE_RED_DOT = "enable_red_dot";
    /**
     * 用于处理红包弹窗默认数据
     */
    public final static String RED_PACKET_DIALOG_DEFAULT_DATA = "red_packet_dialog_default_data";
    public final static String ENABLE_WEBVIEW_TIME_OUT = "enable_webview_time_out";
    public final static String WEBVIEW_TIME_OUT_DURATION = "webview_time_out_duration";

    /**
     * 用于处理日历弹窗默认数据
     */
    public final static String CALENDAR_DEFAULT_DATA = "calendar_default_data";

    /**
     * 定时任务时间
     */
    public final static String TIMER_TASK_ONCE_TASK_TIME = "timer_task_once_task_time";
    /**
     * 定时任务轮询时间
     */
    public final static String TIMER_TASK_SCHEDULE_PERIOD = "timer_task_schedule_period";

    /**
     * Enter-from labels. SchemaModel.toSchema appends such a value as the enter_from query
     * parameter, and when encoding is on it goes on the inner page URL.
     */
    public static final String ENTER_FROM_BIG_RED_PACKET = "big_red_packet";
    public static final String ENTER_FROM_PROJECT_MODE = "project_mode";
    public static final String ENTER_FROM_LUCKYCAT_WEBVIEW = "luckycat_webview";
    //判断请求是否不一致的标记
    public static final String URL_REQUEST_VERSION = "url_request_version";

    /**
     * 是否获取强制依赖获取大红包数据
     */
    public final static String ENABLE_FORCE_DEPEND_BIG_RED_PACKET_DATA = "force_depend_big_red_packet_data";
    /**
     * 如果强制依赖不开启，需要判断大红包的开关，是否依赖大红包数据
     */
    public final static String ENABLE_BIG_RED_PACKET_DATA_DEPEND_DID = "big_red_packet_data_depend_did";

    public final static String SHOW_BIG_RED_PACKET = "show_big_red_packet";

    public final static String ENABLE_BIG_RED_PACKET_DATA_DEPEND_IID = "big_red_packet_data_depend_iid";
    /**
     * 是否发送大红包数据
     */
    public final static String SEND_EVENT_BIG_RED_PACKET_DATA = "send_event_big_red_packet_data";

    /**
     * 是否在init的时候打开setting
     */
    public final static String ENABLE_INIT_SETTINGS = "enable_init_settings";

    /**
     * 任务完成时是否展示红包详情
     */
    public final static String SHOW_RED_PACKET_DETAIL_FROM_TASK_DONE = "show_red_packet_detail_from_task_done";


    /**
     * RedPacket Details error code
     */
    public final static String RED_PACKET_DETAILS_ERROR_CODE_MSGS = "had_received_red_packet_error_codes";


    /**
     * 支持精准打开页面类型
     */
    public static final int PAGE_INVITE_FRIENDS = 1;
    /**
     * Page type numbers for SchemaModel: any type above zero makes toSchema pick one of these
     * pages instead of the explicit URL. PAGE_TASK resolves to the base task tab URL, while the
     * other handled types build on the page URL prefix.
     */
    public static final int PAGE_TASK = 2;
    public static final int PAGE_WALLET = 3;
    public static final int PAGE_GOLD_INCOMING = 4;
    public static final int PAGE_CASH_INCOMING = 5;
    public static final int PAGE_APPRENTICE = 6;
    public static final int PAGE_FEEDBACK = 7;
    public static final int PAGE_STRATEGY = 8;
    public static final int PAGE_WITH_DRAW = 9;
    /**
     * This type shares the path page/apprentices with PAGE_APPRENTICE, so both page types yield
     * the same URL.
     */
    public static final int PAGE_FRIENDS_LIST = 10;
    /**
     * The numbering skips 11.
     */
    public static final int PAGE_TREASURE = 12;
    public static final int PAGE_MEAL = 13;
    /**
     * toSchema has no case for this value, so it falls to the default branch and the URL stays an
     * empty string.
     */
    public static final int PAGE_STATIC_TASK = 14;



    /**
     * 刷新 Tab 需要 Active Scene
     */
    public static final String RED_DOT_SCENE_INIT = "init";
    /**
     * These scene names sit beside RED_DOT_SCENE_INIT. Most are camelCase, but
     * RED_DOT_SCENE_BY_OTHERS uses an underscore, so compare against the constants instead of
     * retyping the text.
     */
    public static final String RED_DOT_SCENE_COUNT_DOWN = "countDown";
    public static final String RED_DOT_SCENE_OPEN_TREASURE_BOX = "openTreasureBox";
    public static final String RED_DOT_SCENE_SIGN_IN = "signIn";
    public static final String RED_DOT_SCENE_ON_ACCOUNT_REFRESH = "onAccountRefresh";
    public static final String RED_DOT_SCENE_NETWORK_CHANGE = "networkChange";
    public static final String RED_DOT_SCENE_BY_OTHERS = "by_others";
}
