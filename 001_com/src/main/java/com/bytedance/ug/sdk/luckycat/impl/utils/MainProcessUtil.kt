/*
 * Tells whether the calling process is the app's main one by finding this pid among the running
 * processes and comparing its name with the package name.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object MainProcessUtil {

    object MainProcessChecker {
        fun isMainProcess(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            // Only a null context gives false. A missing ActivityManager, or no entry for this
            // pid, answers true.
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return true
            val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName ?: return true
            return name == context.packageName
        }
    }
}
