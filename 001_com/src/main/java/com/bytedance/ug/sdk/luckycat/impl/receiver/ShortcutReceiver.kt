/*
 * On any broadcast, checks whether the shortcut named luckyCatShortcut exists and answers with a
 * local broadcast carrying the result as a boolean extra.
 */
package com.bytedance.ug.sdk.luckycat.impl.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.bytedance.ug.sdk.luckycat.impl.utils.ShortcutHelper
import com.bytedance.ug.sdk.luckycat.utils.Logger

class ShortcutReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The context is asserted non-null, so a null context throws before any broadcast is sent.
        val bManager = LocalBroadcastManager.getInstance(context!!)
        val callbackIntent = Intent("com.bytedance.action.CREATE_SHORTCUT_CALLBACK")
        // Both branches send the same action; only the boolean extra and the log line differ, so
        // listeners must read createShortcutResultKey to tell the cases apart.
        if (ShortcutHelper.checkShortcutExist(context, "luckyCatShortcut")) {
            callbackIntent.putExtra("createShortcutResultKey", true)
            bManager.sendBroadcast(callbackIntent)
            Logger.i(TAG, "ShortcutReceiver : exist")
        } else {
            callbackIntent.putExtra("createShortcutResultKey", false)
            bManager.sendBroadcast(callbackIntent)
            Logger.i(TAG, "ShortcutReceiver : not exist")
        }
    }

    companion object {
        private const val TAG = "ShortcutReceiver"
    }
}
