/*
 * Host-implemented contract that supplies identity fields (app id, Android id, OAID, account
 * platform id). It also opens schema links, navigates to the task tab, and provides extra JSON
 * config and debug settings.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface ILuckyCatToBAppConfig {

    /**
     * 获取宿主提供的字段
     * */
    int getAppId();
    String getAndroidId();
    String getOaid();
    String getAccountPlatformId();

    /**
     * 打开schema 链接的回调
     */
    boolean openSchema(Context context, String url);


    /**
     * 跳转任务页
     * */
    void goToTaskTab(Activity activity, String from);


    /**
     * 获取额外配置项
     */
    JSONObject getExtraConfig();

    /**
     * 获取调试模式设置
     * */
    Map<String, Object> getDebugSettings();

}
