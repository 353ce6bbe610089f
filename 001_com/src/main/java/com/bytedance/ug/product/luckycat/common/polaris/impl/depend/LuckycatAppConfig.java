/*
 * Adapts the SDK's app-config interface by forwarding each host query (ids, schema opening, task
 * tab navigation, debug settings) to the LuckyCatToBConfigManager singleton. Only getExtraConfig
 * has logic of its own. It returns the manager's extra config when that is non-null, and otherwise
 * builds a default JSON object of feature switches, the task tab URL and a map of error codes to
 * messages.
 */
package com.bytedance.ug.product.luckycat.common.polaris.impl.depend;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.product.luckycat.impl.utils.UrlUtils;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

public class LuckycatAppConfig implements ILuckyCatAppConfig {

    /**
     * Task tab page address with the bar and back button hidden by query parameters; it is only
     * used after passing through UrlUtils.replaceBoeHost below.
     */
    private static final String URL_TASK_TAB = "https://ib.task-service.example/luckycat/open_task_fission/page/task/?hide_bar=1&hide_back_btn=1";

    @Override
    public int getAppId() {
        return LuckyCatToBConfigManager.getInstance().getAppId();
    }

    @Override
    public String getDeviceId() {
        return LuckyCatToBConfigManager.getInstance().getDeviceId();
    }

    @Override
    public String getInstallId() {
        return LuckyCatToBConfigManager.getInstance().getInstallId();
    }

    @Override
    public String getAndroidId() {
        return LuckyCatToBConfigManager.getInstance().getAndroidId();
    }

    @Override
    public String getOaid() {
        return LuckyCatToBConfigManager.getInstance().getOaid();
    }


    @Override
    public boolean openSchema(Context context, String schema) {
        return LuckyCatToBConfigManager.getInstance().openSchema(context, schema);
    }

    @Override
    public void goToTaskTab(Activity activity, String from) {
        LuckyCatToBConfigManager.getInstance().goToTaskTab(activity, from);
    }

    @Nullable
    @Override
    public JSONObject getExtraConfig() {
        // A host-supplied object is returned as is and is not merged with the defaults, so a host
        // that returns only {"enable_fission":false} gets none of the other default keys.
        JSONObject custom = LuckyCatToBConfigManager.getInstance().getExtraConfig();
        if (custom != null) {
            return custom;
        }
        // This branch builds a new object on every call, so changes one caller makes to it are not
        // seen by later calls.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enable_fission", true);
            jsonObject.put("enable_pop_up_dialog", false);
            jsonObject.put("enable_profit_remind_dialog", false);
            jsonObject.put("auto_check_foreground", false);
            jsonObject.put("enable_pedometer", false);
            //红包弹窗默认的埋点数据
            jsonObject.put("red_packet_dialog_default_data", LuckyCatToBConfigManager.getInstance().getDefaultRedPacketData());
            jsonObject.put("enable_webview_time_out", true);

            jsonObject.put("enable_red_dot", true);
            // The stored value is the result of UrlUtils.replaceBoeHost, not URL_TASK_TAB itself.
            jsonObject.put("task_tab_url", UrlUtils.replaceBoeHost(URL_TASK_TAB));
            jsonObject.put("send_event_big_red_packet_data", false);
            jsonObject.put("enable_init_settings", false);
            // 完成新手任务后，显示红包详情
            jsonObject.put("show_red_packet_detail_from_task_done", true);
            // Maps server error codes, as string keys, to user-facing messages; 10012 and 10013
            // share the same message.
            JSONObject errCodeConfig = new JSONObject();
            try {
                errCodeConfig.put("10011", "奖励已过期，试试先玩其他任务吧～");
                errCodeConfig.put("11003", "服务器开小差了，试试先玩其他任务吧～");
                errCodeConfig.put("10012", "您已经领取过红包了哦");
                errCodeConfig.put("10013", "您已经领取过红包了哦");
            } catch (Throwable throwable) {
            }
            // The inner catch discards failures, so this map is attached even if only some of the
            // codes were added.
            jsonObject.put("had_received_red_packet_error_codes", errCodeConfig);
        } catch (Throwable throwable) {
            // On a failure the error is only logged at debug level, and the object is still
            // returned holding whatever keys were put before it.
            Logger.d("alralin-luckycat", throwable.getMessage(), throwable);
        }
        return jsonObject;
    }

    @Override
    public Map<String, Object> getDebugSettings() {
        return LuckyCatToBConfigManager.getInstance().getDebugSettings();
    }
}
