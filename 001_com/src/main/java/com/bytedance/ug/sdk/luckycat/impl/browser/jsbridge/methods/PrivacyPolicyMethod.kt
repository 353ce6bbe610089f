/*
 * Exposes a bridge call that shows the privacy dialog on the host Activity and replies once the
 * user chooses. Agreeing succeeds with an empty map; disagreeing fails with code 0 and "disagree".
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.app.Activity
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.privacy.IPrivacyDialogCallback
import com.bytedance.ug.sdk.luckycat.impl.privacy.PrivacyHelper
import com.bytedance.ug.sdk.luckycat.utils.Logger

class PrivacyPolicyMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatIsNeedPrivacyPolicy"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        // This is null when no factory is set or when the host supplies no Activity, and both
        // cases reach the failure branch below.
        val activity = contextProviderFactory?.provideInstance(Activity::class.java)
        activity?.let {
            PrivacyHelper.startPrivacyDialog(activity, object : IPrivacyDialogCallback {
                // handle returns without replying. The callback is answered only from these two
                // dialog callbacks, after the user picks an option.
                override fun onAgree() {
                    onSuccess(callback, mutableMapOf<String, Any>(), "success")
                }

                override fun onDisagree() {
                    onFailure(callback, 0, "disagree")
                }
            })
        } ?: run {
            onFailure(callback, 0, "activity not provided in host")
        }
    }
}
