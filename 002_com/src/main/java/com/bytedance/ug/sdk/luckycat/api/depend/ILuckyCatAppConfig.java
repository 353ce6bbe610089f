package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * App级别的配置依赖，App id等
 */
public interface ILuckyCatAppConfig {
    /**
     * 获取额外配置
     * @return json格式
     */
    @Nullable
    JSONObject getExtraConfig();
    /**
     * 获取App Id
     * @return appid
     */
    int getAppId();

    /**
     * 获取DeviceId
     * @return DeviceId
     */
    String getDeviceId();

    /**
     * 获取InstallId
     * @return InstallId
     */
    String getInstallId();

    /**
     * 打开schema
     * @param context 上下文
     * @param scheme 跳转链接
     * @return 是否成功
     */
    boolean openSchema(Context context, String scheme);

    /**
     * 跳转到任务tab
     * @param context 上下文
     * @param from 业务方
     */
    void goToTaskTab(Activity context, String from);

}
