/*
 * Lists why a page load was started; each constant carries a lowercase string in `reason`, used as
 * a reporting value.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

public enum PageLoadReason {
    //打开新页面
    NEW_PAGE("open_new_page"),

    //预加载
    PRE_LOAD("pre_load"),

    //tab预加载
    TAB_PRE_LOAD("tab_pre_load"),

    //tab下拉刷新
    TAB_REFRESH("tab_refresh"),

    //tab点击刷新
    TAB_CLICK("tab_click"),

    //页面重新加载
    PAGE_RELOAD("page_reload"),

    //页面保活失败重试
    KEEP_LIVE_RETRY("keep_live_retry"),

    //页面手动重试
    MANUAL_RETRY("manual_retry"),

    //插件手动重试
    PLUGIN_MANUAL_RETRY("plugin_manual_retry"),

    //渲染进程退出
    RENDER_PROCESS_GONE("render_process_gone");

    /**
     * Public and non-final, so any holder of a constant can reassign the string; the constructor
     * sets it once for each constant.
     */
    public String reason = "";

    PageLoadReason(String reason) {
        this.reason = reason;
    }
}
