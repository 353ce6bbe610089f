/*
 * Helpers that check whether another app is installed and enabled, launch it either by an explicit
 * activity class or by its launch intent, and read the host app's version name and code.
 * isInstalledApp and the version getters take their context from InnerManager.getContext(), while
 * the launchers use the Activity passed in.
 */
package com.bytedance.ug.sdk.luckycat.api.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class ToolUtils {

    /**
     * 是否是已安装的三方应用
     * @param pkg 包名
     * @return 已安装且可用时返回true
     */
    public static boolean isInstalledApp(String pkg){
        Context appContext = InnerManager.getContext();
        if(appContext == null){
            return false;
        }
        PackageInfo packageInfo = null;
        // An empty package name skips the lookup and leaves packageInfo null. A name the package
        // manager cannot find throws and returns false right away.
        if(!TextUtils.isEmpty(pkg)){
            try {
                packageInfo = appContext.getPackageManager().getPackageInfo(pkg, 0);
            }catch (Exception ignored){
                return false;
            }
        }

        if(packageInfo == null){
            return false;
        }

        // An app that is installed but disabled counts as not installed.
        if(packageInfo.applicationInfo.enabled){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 打开三方应用 优先按classname拉起，获取不到classname再用包名
     * @param activity 发起的Activity
     * @param pkg 包名
     * @param classname 目标Activity类名
     * @return 是否成功拉起
     */
    public static boolean openThirdApp(Activity activity,String pkg,String classname){
        if(activity == null){
            return false;
        }
        if(TextUtils.isEmpty(pkg)){
            return false;
        }
        // The class-name path requires the package to be installed and enabled; the two-argument
        // overload does not run this check.
        if(!isInstalledApp(pkg)){
            return false;
        }
        if(TextUtils.isEmpty(classname)){
            return openThirdApp(activity,pkg);
        }
        Intent intent = new Intent();
        intent.setClassName(pkg,classname);
        // Starts the named activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        }catch (Throwable tr){
            // If starting the named class throws, for example because it does not exist or is not
            // exported, this retries with the package's launch intent.
            return openThirdApp(activity,pkg);
        }
    }

    /**
     * 打开三方应用
     * @param activity 发起的Activity
     * @param pkg 包名
     * @return 启动失败时返回false
     */
    public static boolean openThirdApp(Activity activity, String pkg){
        if(activity == null){
            return false;
        }
        if(TextUtils.isEmpty(pkg)){
            return false;
        }
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(pkg);
        if(intent != null){
            try {
                activity.startActivity(intent);
            }catch (Throwable tr){
                return false;
            }
        }
        return true;
    }

    public static String getAppVersionName() {
        Context context = InnerManager.getContext();
        // A missing package leaves this default, an empty string; the version code getter falls
        // back to 0 in the same way.
        String versionName = "";
        try {
            PackageInfo pi = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionName;
    }

    public static long getAppVersionCode() {
        Context context = InnerManager.getContext();
        long versionCode = 0;
        try {
            PackageInfo pi = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older levels read the deprecated int
            // versionCode.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = pi.getLongVersionCode();
            } else {
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionCode;
    }

}
