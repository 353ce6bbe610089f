package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;

/**
 * 权限配置
 */

public interface ILuckyCatPermissionConfig {

    /**
     * 检查权限
     *
     * @param context 上下文
     * @param permission 权限
     * @return boolean 是否有当前的权限
     */
    boolean hasPermission(Context context, String permission);

    /**
     * 请求权限
     *
     * @param context 上下文
     * @param permissions 权限集合
     * @param callback 请求回调
     */
    void requestPermissions(Activity context, String[] permissions, IPermissionsResultCallback callback);

    /**
     * 权限请求回调
     *
     * @param context 上下文
     * @param permissions 权限
     * @param grantResults 权限请求结果
     */
    void onRequestPermissionsResult(Activity context, String[] permissions, int[] grantResults, boolean hasGrant);
}
