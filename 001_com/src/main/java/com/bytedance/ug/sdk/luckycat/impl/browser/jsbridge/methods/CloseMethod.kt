/*
 * Handles "luckycatClose" by first letting the host's IViewListener intercept the close, and
 * otherwise finishing the host Activity. Both the Activity and the listener must come from
 * contextProviderFactory, and the call fails if either is missing. Any exception thrown along the
 * way is reported as a failure carrying the throwable's text.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.app.Activity
import android.os.Build
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener

class CloseMethod : XCoreBridgeMethod() {

    override val name: String = "luckycatClose"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        try{
            val activity = contextProviderFactory?.provideInstance(Activity::class.java)
            if (activity == null) {
                onFailure(callback, msg = "activity not provided in host")
                return
            }
            val viewListener = contextProviderFactory?.provideInstance(IViewListener::class.java)
            if (viewListener == null) {
                onFailure(callback, msg = "viewListener not provided in host")
                return
            }
            // When the listener intercepts, the call succeeds with "task tab close" and the
            // Activity is left running.
            if(viewListener.interceptClose()) {
                onSuccess(callback, msg = "task tab close")
                return
            }
            var isDestroyed = false
            // Activity.isDestroyed exists only from API 17, so on older devices the Activity is
            // treated as not destroyed and isFinishing alone decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isDestroyed = activity.isDestroyed
            }
            // Success is sent before finish is called. finish is skipped when the Activity is
            // already finishing or destroyed, so a repeated close only reports success.
            onSuccess(callback, msg = "browser close")
            if (!activity.isFinishing && !isDestroyed) {
                activity.finish()
            }
        } catch (throwable: Throwable) {
            onFailure(callback, msg = throwable.toString())
        }
    }
}
