/*
 * Implements luckycatSetStatusBar, which restyles the host activity's status bar from two optional
 * strings. text_color chooses light or dark icons, and bg_color sets the background. Everything
 * after the activity lookup runs inside a catch that turns any throwable into a failure reply.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.utils.ImmersedStatusBarHelper
import com.bytedance.ug.sdk.luckycat.utils.Logger

class SetStatusBarMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatSetStatusBar"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        val textColor = params.getString("text_color")
        val bgColor = params.getString("bg_color")

        val activity = contextProviderFactory?.provideInstance(Activity::class.java)
        if (activity == null) {
            onFailure(callback, 0, "activity not provided in host")
            return
        }
        try {
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices skip
            // the destroyed check and go on to restyle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed) {
                    onFailure(callback, 0, "is destroyed")
                    return
                }
            }

            // "white" text passes false to setUseLightStatusBar and "black" passes true. Any other
            // value, including null, leaves the icons unchanged.
            if ("white" == textColor) {
                ImmersedStatusBarHelper.setUseLightStatusBar(activity.window, false)
            } else if ("black" == textColor) {
                ImmersedStatusBarHelper.setUseLightStatusBar(activity.window, true)
            }

            if (!TextUtils.isEmpty(bgColor)) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on input like "#12". The catch below then replies with
                // that exception's message.
                ImmersedStatusBarHelper.setStatusBarColor(activity, Color.parseColor(bgColor))
            }

            onSuccess(
                callback,
                mutableMapOf(),
                "success",
            )
        } catch (throwable: Throwable) {
            onFailure(callback, 0, throwable.message ?: "")
        }
    }
}
