/*
 * Checks whether an app is installed and enabled and launches it, either at a named activity or
 * through its launcher entry. The three-argument openThirdApp first calls isInstalledApp, which
 * reads the application context from LuckyCatConfigManager, and falls back to the two-argument
 * overload when no class name is given or the explicit launch throws.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

public class ToolUtils {

    /**
     * Returns false when the config manager has no app context, the name is empty, the package is
     * not found or the app is disabled.
     */
    public static boolean isInstalledApp(String packageName) {
        Context context = LuckyCatConfigManager.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        PackageInfo pckInfo = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pckMan = context.getPackageManager();
                pckInfo = pckMan.getPackageInfo(packageName, 0);
            } catch (Exception e) {
                return false;
            }
        }
        return pckInfo != null && pckInfo.applicationInfo.enabled;
    }

    public static boolean openThirdApp(Activity activity, String packageName, String className) {
        if (activity == null) {
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        if (!isInstalledApp(packageName)) {
            return false;
        }

        if (TextUtils.isEmpty(className)) {
            return openThirdApp(activity, packageName);
        }

        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // The flag starts the target in its own task even though an Activity is the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            activity.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            // A failed explicit launch, such as a class that does not exist or is not exported,
            // retries with the package's launch intent.
            return openThirdApp(activity, packageName);
        }
    }


    public static boolean openThirdApp(Activity activity, String packageName) {
        if (activity == null) {
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = activity.getPackageManager();
        // This overload does not check isInstalledApp; when the package has no launch intent
        // nothing is started, yet the method still returns true, and only an exception from
        // startActivity gives false.
        Intent resolveIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (resolveIntent != null) {
            try {
                activity.startActivity(resolveIntent);
            } catch (Throwable throwable) {
                return false;
            }
        }
        return true;
    }
}
