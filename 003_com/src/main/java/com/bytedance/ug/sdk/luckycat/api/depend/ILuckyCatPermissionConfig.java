/*
 * Host hook for permission checks and requests. There are two request paths: requestPermissions
 * works from an Activity, and requestAllPermissions works from an ITaskTabFragment. Each path has
 * a matching onRequest…Result method. That method takes the requested permission names, int grant
 * results for those permissions, and a goSettings flag.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

public interface ILuckyCatPermissionConfig {

    /**
     * 判断是否有某权限
     *
     * @param permission
     * @return
     */
    boolean hasPermission(Context mContext, String permission);

    /**
     * 请求权限
     *
     * @param permissions
     */
    void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback callback);

    /**
     * 请求权限
     */
    void requestAllPermissions(ITaskTabFragment passiveTab, String[] permissions, IPermissionsResultCallback callback);

    /**
     * 回调主站所有权限
     */
    void onRequestAllPermissionsResult(ITaskTabFragment passiveTab, String[] permissions, int[] grantResults, boolean goSettings);

    /**
     * 回调具体某权限
     */
    void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean goSettings);

}
