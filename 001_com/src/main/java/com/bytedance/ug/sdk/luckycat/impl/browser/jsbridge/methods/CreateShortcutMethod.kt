/*
 * Handles "createPageShortcut" by building an intent that opens LuckyCatBrowserExposeActivity on a
 * generated schema and asking ShortcutHelper to create it as "luckyCatShortcut". handle itself
 * never completes the callback. The result arrives later as a local broadcast, and a one-shot
 * receiver turns it into success or failure. The receiver is registered before the shortcut
 * request so that a result broadcast sent right away is still received.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.support.v4.content.LocalBroadcastManager
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserExposeActivity
import com.bytedance.ug.sdk.luckycat.impl.utils.BrowserUtils
import com.bytedance.ug.sdk.luckycat.impl.utils.ShortcutHelper
import com.bytedance.ug.sdk.luckycat.utils.Logger
import java.lang.ref.SoftReference

class CreateShortcutMethod : XCoreBridgeMethod() {

    override val name: String = "createPageShortcut"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d(JSB_TAG, "$name called with params $params")
        val context = contextProviderFactory?.provideInstance(Context::class.java)
        if (context == null) {
            onFailure(callback, msg = "context not provided in host")
            return
        }

        // The callback is held through a SoftReference, so if it has been reclaimed by the time
        // the result arrives, no answer is sent.
        registerCallback(context, SoftReference(callback))

        val targetIntent = createTargetIntent(context)

        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // shortcut intent carries that flag in that case.
        if (context !is Activity) {
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // The short and long labels are read from the same string resource, so both are identical.
        val shortname = context.resources.getString(R.string.sign_up_to_get_gold_coin)
        val longname = context.resources.getString(R.string.sign_up_to_get_gold_coin)

        ShortcutHelper.createLuckyCatShortcut(
            context,
            targetIntent,
            "luckyCatShortcut",
            shortname,
            longname,
            null
        )
    }

    /**
     * Registers a receiver with LocalBroadcastManager for the shortcut result action on the given
     * context. It answers through the callback captured in callbackRef.
     */
    private fun registerCallback(
        context: Context,
        callbackRef: SoftReference<XBridgeMethod.Callback>
    ) {
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(ctx: Context, intent: Intent?) {
                    // Unregistering first makes the receiver handle at most one broadcast, even
                    // when the callback has since been reclaimed and nothing is sent.
                    LocalBroadcastManager.getInstance(ctx).unregisterReceiver(this)
                    val callback = callbackRef.get() ?: return
                    // Only an intent whose createShortcutResultKey extra is true counts as success
                    // and returns {result=true}. A null intent, or an extra that is false or
                    // missing, reports failure.
                    if (null != intent && intent.getBooleanExtra(
                            "createShortcutResultKey",
                            false
                        )
                    ) {
                        onSuccess(
                            callback,
                            mutableMapOf(
                                "result" to true
                            ),
                            "Shortcut creation was success."
                        )
                    } else {
                        onFailure(callback, msg = "onFailed: shortcut not exist")
                    }
                }
            }, IntentFilter("com.bytedance.action.CREATE_SHORTCUT_CALLBACK"))
    }

    /**
     * Builds the schema with page type 2, hidden title and status bars and no encoding. It then
     * tags the schema with source=shortcut and wraps it in an ACTION_VIEW intent for
     * LuckyCatBrowserExposeActivity, and BrowserUtils applies the button style taken from the uri.
     */
    private fun createTargetIntent(ctx: Context): Intent {
        val url = SchemaModel.Builder().setPageType(2)
            .setHideBar(true)
            .setHideStatusBar(true)
            .setNeedEncode(false)
            .build().toSchema()
        Logger.i(name, "url : $url")
        // The source parameter is appended with '&', so it joins the built schema as one more
        // query parameter.
        val condition = "&source=" + "shortcut"
        val schema = url + condition
        val uri = Uri.parse(schema)
        val intent = Intent(ctx, LuckyCatBrowserExposeActivity::class.java)
        intent.data = uri
        intent.action = Intent.ACTION_VIEW
        BrowserUtils.applyBrowserBtnStyleToIntent(intent, uri)
        return intent
    }
}
