package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

/**
 * App and device identity, plus navigation hooks, supplied by the host.
 */
public interface ILuckyCatAppConfig {

    /**
     * 获取appId
     *
     * @return
     */
    int getAppId();

    /**
     * 获取did
     *
     * @return
     */
    String getDeviceId();

    /**
     * 获取iid
     *
     * @return
     */
    String getInstallId();

    /**
     * 获取 androidId
     * @return
     */
    String getAndroidId();

    /**
     * 获取OAID
     *
     * @return
     */
    String getOaid();

    /**
     * 打开链接
     *
     * @param context
     * @param url
     * @return
     */
    boolean openSchema(Context context, String url);

    /**
     * 返回主站某一个tab
     *
     * @param tab 某一个tab
     */
    void goToTaskTab(Activity host, String tab);

    /**
     * 获取额外配置，没有可返回null
     *
     * @return 额外配置
     */
    @Nullable
    JSONObject getExtraConfig();

    /**
     * 获取调试变量
     */
    Map<String, Object> getDebugSettings();

}
