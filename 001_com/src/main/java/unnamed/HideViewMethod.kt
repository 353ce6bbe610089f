/*
 * Exposes the luckycatHideView bridge call, which asks the host activity to hide the view named by
 * the caller's "view" parameter. handle gets the activity from contextProviderFactory and replies
 * through the callback. Each branch ends in a single onFailure or onSuccess call.
 */
package unnamed

import android.app.Activity
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity
import com.bytedance.ug.sdk.luckycat.utils.Logger

class HideViewMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatHideView"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        val activity = contextProviderFactory?.provideInstance(Activity::class.java)
        if (activity == null) {
            onFailure(callback, 0, "activity not provided in host")
            return
        }
        // hideView is called only on a LuckyCatBrowserActivity, so any other activity type gets a
        // failure reply instead of a success with no effect.
        if (activity is LuckyCatBrowserActivity) {
            activity.hideView(params.getString("view"))
            onSuccess(callback, mutableMapOf(), "success")
        } else {
            onFailure(callback, 0, "not LuckyCatBrowserActivity")
        }
    }
}
