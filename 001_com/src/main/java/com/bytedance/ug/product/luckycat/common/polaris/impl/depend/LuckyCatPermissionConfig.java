/*
 * Hands permission checks and requests to LuckyCatToBConfigManager for two kinds of host, a plain
 * Activity and an ITaskTabFragment. The Activity pair (requestPermissions,
 * onRequestPermissionsResult) and the fragment pair (requestAllPermissions,
 * onRequestAllPermissionsResult) mirror each other. Each result method takes the permissions
 * array, an int array of grant results and the showSelfPermissionDialog flag.
 */
package com.bytedance.ug.product.luckycat.common.polaris.impl.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatPermissionConfig;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

public class LuckyCatPermissionConfig implements ILuckyCatPermissionConfig {
    @Override
    public boolean hasPermission(Context context, String permission) {
        // There is no caching: every check asks the manager again with the given context and
        // permission name.
        return LuckyCatToBConfigManager.getInstance().hasPermission(context, permission);
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback callback) {
        LuckyCatToBConfigManager.getInstance().requestPermissions(activity, permissions, callback);
    }

    @Override
    public void requestAllPermissions(ITaskTabFragment fragment, String[] permissions, IPermissionsResultCallback callback) {
        LuckyCatToBConfigManager.getInstance().requestAllPermissions(fragment, permissions, callback);
    }

    @Override
    public void onRequestAllPermissionsResult(ITaskTabFragment fragment, String[] permissions, int[] grantResults, boolean showSelfPermissionDialog) {
        // grantResults lines up index by index with permissions, as in Android's own permission
        // result callbacks.
        LuckyCatToBConfigManager.getInstance().onRequestAllPermissionsResult(fragment, permissions, grantResults, showSelfPermissionDialog);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean showSelfPermissionDialog) {
        LuckyCatToBConfigManager.getInstance().onRequestPermissionsResult(activity, permissions, grantResults, showSelfPermissionDialog);
    }
}
