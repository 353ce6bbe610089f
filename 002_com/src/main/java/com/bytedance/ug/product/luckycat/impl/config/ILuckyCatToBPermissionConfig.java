/*
 * Host-side permission bridge: it checks a single permission, starts a request whose outcome
 * arrives via the callback, and is handed the activity's result arrays with a never-ask flag.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;

/**
 * 权限相关接口
 */
public interface ILuckyCatToBPermissionConfig {

    boolean hasPermission(Context context, String permission);

    void requestPermissions(Activity activity, String[] permission, IPermissionsResultCallback callback);

    void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean isNeverAsk);
}
