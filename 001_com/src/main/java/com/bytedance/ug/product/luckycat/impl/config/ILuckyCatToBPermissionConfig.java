/*
 * Host-implemented permission contract that checks single permissions and requests them either
 * from an Activity or from a task tab fragment view. The matching result methods pass the
 * permission and int result arrays back to the host.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

/**
 * 权限相关配置
 */
public interface ILuckyCatToBPermissionConfig {
    /**
     * 权限是否已经授权
     *
     * @param context    上下文
     * @param permission 权限
     * @return 是否有权限
     */
    boolean hasPermission(Context context, String permission);

    /**
     * 请求权限
     *
     * @param activity 当前上下文
     * @param permissions 权限列表
     * @param permissionsResultAction 权限回调
     */
    void requestPermissions(
            Activity activity,
            String[] permissions,
            IPermissionsResultCallback permissionsResultAction
    );


    /**
     * Fragment-based counterpart of requestPermissions, taking an ITaskTabFragment in place of an
     * Activity.
     */
    void requestAllPermissions(ITaskTabFragment view, String[] permissions, IPermissionsResultCallback permissionsResultAction);

    /**
     * Receives the outcome of requestAllPermissions for the same fragment view, with the int
     * results and the isSetting flag.
     */
    void onRequestAllPermissionsResult(ITaskTabFragment view, String[] permissions, int[] results, boolean isSetting);


    /**
     * Receives the outcome of an Activity-based requestPermissions call, with the int results and
     * the isSetting flag.
     */
    void onRequestPermissionsResult(
            Activity activity,
            String[] permissions,
            int[] results,
            boolean isSetting
    );


}
