/*
 * Browser activity exposed to callers through IExposeView. A static launcher stores a one-shot
 * exposure callback, onCreate passes the new activity to it, and the activity then reports "show"
 * and "dismiss" to whatever event listener is assigned. Back presses can be handed to the host
 * view when web close is enabled in settings.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.ug.sdk.luckycat.api.view.IEventListener
import com.bytedance.ug.sdk.luckycat.api.view.IExposeView
import com.bytedance.ug.sdk.luckycat.api.view.IViewExposedListener
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager
import com.bytedance.ug.sdk.luckycat.impl.utils.BrowserUtils
import com.bytedance.ug.sdk.luckycat.utils.Logger

class LuckyCatBrowserExposeActivity : LuckyCatBrowserActivity(), IExposeView {

    override var mEventListener: IEventListener? = null

    override fun onBackBtnClick() {
        Logger.i(TAG, "onBackBtnClick")
        // The default back handling runs unless web close is enabled and the host view's intercept
        // returns true.
        if (!LuckyCatSettingsManager.getEnableWebClose() || mHostView?.onBackPressIntercept() != true) {
            super.onBackBtnClick()
        }
    }


    companion object {

        const val TAG = "LuckyCatBrowserExposeActivity"

        fun startActivity(context: Context, realUri: Uri, callback: IViewExposedListener?) {
            val intent = Intent(context, LuckyCatBrowserExposeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = realUri
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            BrowserUtils.applyBrowserBtnStyleToIntent(intent, realUri)
            comCallback = callback
            context.startActivity(intent)
        }

        /**
         * Shared by all instances. startActivity sets it and onCreate clears it, so only the next
         * activity created receives it, and a second launch before then replaces it.
         */
        private var comCallback: IViewExposedListener? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val canLoginIn: Boolean = LuckyCatManager.getInstance().isInitComplete()
        if (!canLoginIn) {
            Logger.e(TAG, "LuckyCatBrowserExposeActivity finish condition: $canLoginIn")
            finish()
        }
        // This is called before super.onCreate, so a listener that the callback assigns is already
        // in place for the show event below.
        comCallback?.onExpose(this)
        comCallback = null
        super.onCreate(savedInstanceState)
        mEventListener?.onEvent("show", null)

    }

    override fun finish() {
        mEventListener?.onEvent("dismiss", null)
        super.finish()
    }
}
