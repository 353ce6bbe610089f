package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * 应用相关的方法
 */
public interface ILuckyCatToBAppConfig {

    /**
     * 获取应用 id
     */
    int getAppId();

    /**
     * 账户平台的 id
     */
    String getAccountPlatformId();

    /**
     * 处理 schema
     * @param context 上下文
     * @param schema 需要跳转的 schema
     * @return 当前 schema 是否已经处理过
     */
    boolean openSchema(Context context, String schema);

    /**
     * 跳转到任务页面
     * @param path 页面路由
     */
    void goToTaskTab(Activity context, String path);

    /**
     * 获取其余配置
     */
    JSONObject getExtraConfig();
}
