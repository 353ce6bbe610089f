/*
 * Supplies the lucky-cat SDK with app identity, navigation and feature configuration. Every getter
 * and action forwards to LuckyCatToBConfigManager. The exception is getExtraConfig, which returns
 * the manager's JSON when it has one. Otherwise getExtraConfig builds a default JSON object of
 * feature flags, the task-tab URL and a table of reward error codes.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig;

import org.json.JSONObject;

public final class LuckyCatAppConfig implements ILuckyCatAppConfig {
    /**
     * Passed through UrlUtils.buildUrl before use, so the stored value is the URL before that
     * processing.
     */
    private static final String TASK_TAB_URL = "https://page.service.example/luckycat/open_task_fission/page/task/?hide_bar=1&hide_back_btn=1";

    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig
    public final int getAppId() {
        return LuckyCatToBConfigManager.getInstance().getAppId();
    }

    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig
    public final String getDeviceId() {
        return LuckyCatToBConfigManager.getInstance().getDeviceId();
    }

    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig
    public final String getInstallId() {
        return LuckyCatToBConfigManager.getInstance().getInstallId();
    }

    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig
    public final boolean openSchema(Context context, String str) {
        return LuckyCatToBConfigManager.getInstance().openSchema(context, str);
    }

    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig
    public final void goToTaskTab(Activity activity, String str) {
        LuckyCatToBConfigManager.getInstance().goToTaskTab(activity, str);
    }

    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig
    @Nullable
    public final JSONObject getExtraConfig() {
        // The host-provided object wins whole; no default keys are merged into it.
        JSONObject extraConfig = LuckyCatToBConfigManager.getInstance().getExtraConfig();
        if (extraConfig != null) {
            return extraConfig;
        }
        // A new object is built on every call, so changes a caller makes to it do not carry over
        // to later calls.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("enable_fission", true);
            jSONObject.put("enable_pop_up_dialog", false);
            jSONObject.put("enable_profit_remind_dialog", false);
            jSONObject.put("auto_check_foreground", false);
            jSONObject.put("enable_pedometer", false);
            // The default red-packet dialog data also comes from the manager, so this key can
            // differ between calls.
            jSONObject.put("red_packet_dialog_default_data", LuckyCatToBConfigManager.getInstance().getDefaultRedPacketData());
            jSONObject.put("enable_webview_time_out", true);
            jSONObject.put("enable_red_dot", true);
            jSONObject.put("task_tab_url", UrlUtils.buildUrl(TASK_TAB_URL));
            jSONObject.put("send_event_big_red_packet_data", false);
            jSONObject.put("enable_init_settings", false);
            jSONObject.put("show_red_packet_detail_from_task_done", true);
            JSONObject jSONObject2 = new JSONObject();
            // Maps server error codes, as string keys, to message text; codes 10012 and 10013
            // share one message, and any failure here leaves the map partly filled but still
            // attached.
            try {
                jSONObject2.put("10011", "奖励已过期，试试先玩其他任务吧～");
                jSONObject2.put("11003", "服务器开小差了，试试先玩其他任务吧～");
                jSONObject2.put("10012", "您已经领取过红包了哦");
                jSONObject2.put("10013", "您已经领取过红包了哦");
            } catch (Throwable unused) {
            }
            jSONObject.put("had_received_red_packet_error_codes", jSONObject2);
        } catch (Throwable th) {
            LuckyCatLogger.error("polaris", th.getMessage(), th);
        }
        return jSONObject;
    }
}
