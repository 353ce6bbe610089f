/*
 * Checks for and requests a pinned launcher shortcut through ShortcutManager.
 * isSupportCreateShortcut returns an int code (0 supported, -1 below Android O, -2 already pinned,
 * -3 launcher cannot pin), and createLuckyCatShortcut builds the ShortcutInfo and asks the
 * launcher to pin it. Both rely on checkShortcutExist, which scans the pinned shortcuts by id and
 * treats any failure as absent. When pinning succeeds, the system fires the ACTION_CREATE_SHORTCUT
 * broadcast back to this package.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.utils.Logger

object ShortcutHelper {
    const val TAG = "ShortcutHelper"

    /**
     * 支持创建shortcut
     */
    const val CODE_SUPPORT = 0
    /**
     * 低版本不支持
     */
    private const val CODE_NOT_SUPPORT_FOR_LOWER_VERSION = -1
    /**
     * shortcut已创建
     */
    const val CODE_SHORTCUT_EXIST = -2
    /**
     * 当前launcher不支持shortcut创建
     */
    private const val CODE_NOT_SUPPORT_PIN_SHORTCUT = -3

    const val ID_LUCKY_CAT_SHORTCUT = "luckyCatShortcut"

    /**
     * 创建金币中心快捷方式（长按消息、创建成功）成功广播
     */
    private const val ACTION_CREATE_SHORTCUT = "com.bytedance.action.CREATE_SHORTCUT"

    const val ACTION_CREATE_SHORTCUT_CALLBACK = "com.bytedance.action.CREATE_SHORTCUT_CALLBACK"

    /**
     * 快捷方式相关result key
     */
    const val KEY_RESULT = "createShortcutResultKey"

    @JvmStatic
    fun isSupportCreateShortcut(ctx: Context, shortcutId: String): Int {
        // Pin requests need API 26, so older devices are rejected before ShortcutManager is
        // queried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return CODE_NOT_SUPPORT_FOR_LOWER_VERSION
        }
        val shortCutManager = ctx.getSystemService(ShortcutManager::class.java)
        // Order matters: a launcher that cannot pin reports -3 even when a shortcut with this id
        // is already pinned.
        return if (!shortCutManager.isRequestPinShortcutSupported) {
            CODE_NOT_SUPPORT_PIN_SHORTCUT
        } else if (checkShortcutExist(ctx, shortcutId)) {
            CODE_SHORTCUT_EXIST
        } else {
            CODE_SUPPORT
        }
    }

    @JvmStatic
    fun createLuckyCatShortcut(
        ctx: Context, targetIntent: Intent, shortcutId: String,
        shortLabel: String, longLabel: String, iconFilePath: String?
    ) {
        // Returns silently for an existing id, so the caller gets no signal here;
        // isSupportCreateShortcut reports this case as -2.
        if (checkShortcutExist(ctx, shortcutId)) {
            Logger.i(TAG, "createLuckyCatShortcut: shortcut exist")
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val shortcutManager = ctx.getSystemService(ShortcutManager::class.java) ?: return

                // Uses the caller's id. A null or empty iconFilePath falls back to the bundled
                // drawable; otherwise the icon is loaded from that file path.
                val shortcutInfo =
                    ShortcutInfo.Builder(ctx, shortcutId)
                        .setShortLabel(shortLabel)
                        .setLongLabel(longLabel)
                        .setIcon(
                            if (iconFilePath.isNullOrEmpty()) Icon.createWithResource(
                                ctx,
                                R.drawable.alralin_luckycat_shortcut
                            )
                            else
                                Icon.createWithFilePath(iconFilePath)
                        )
                        .setIntent(targetIntent)
                        .build()

                // Setting the package limits delivery of the success broadcast to this app, and
                // FLAG_IMMUTABLE satisfies the mutability flag that newer Android versions require
                // for PendingIntents.
                val callbackIntent = Intent(ACTION_CREATE_SHORTCUT).apply {
                    `package` = ctx.packageName
                }
                val callback = PendingIntent.getBroadcast(ctx, 0, callbackIntent, PendingIntent.FLAG_IMMUTABLE)
                shortcutManager.requestPinShortcut(shortcutInfo, callback.intentSender)
            } catch (it: Exception) {
                Logger.i(TAG, "createLuckyCatShortcut error msg : " + it.message)
            }
        }
    }

    fun checkShortcutExist(ctx: Context, shortcutId: String): Boolean {
        return try {
            // Pinned shortcuts are read only on API 25 and up. Older versions, a null manager, or
            // an empty list all count as not existing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager = ctx.getSystemService(ShortcutManager::class.java)
                val pinnedShortcuts = shortcutManager?.pinnedShortcuts

                if (!pinnedShortcuts.isNullOrEmpty()) {
                    pinnedShortcuts.find { it.id == shortcutId } != null
                } else {
                    false
                }
            } else {
                false
            }
        } catch (it: Exception) {
            Logger.e(TAG, "checkShortcutExist error: " + it.message)
            false
        }
    }
}
