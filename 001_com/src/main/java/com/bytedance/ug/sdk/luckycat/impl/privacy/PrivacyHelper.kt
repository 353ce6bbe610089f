/*
 * Shows the privacy dialog until the user agrees once, keeping the agreement both in memory and in
 * shared preferences. When agreement is already recorded, the setting is off, or the policy
 * content is empty, it reports agree at once and shows nothing. Otherwise it wraps the caller's
 * callback so that agreeing is stored before the dialog is shown.
 */
package com.bytedance.ug.sdk.luckycat.impl.privacy

import android.app.Activity
import android.text.TextUtils
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper

object PrivacyHelper {

    private const val IS_PRIVACY_AGREE = "is_privacy_agree"

    /**
     * Read from preferences once, when the object is first used; later updates go through the
     * wrapper's onAgree.
     */
    private var isPrivacyAgree: Boolean =
        SharePrefHelper.getInstance().getPref(IS_PRIVACY_AGREE, false)

    fun startPrivacyDialog(context: Activity, callback: IPrivacyDialogCallback) {
        // 如果已经提示过隐私条款,或者 配置上没有开启
        if (isPrivacyAgree || !LuckyCatSettingsManager.getIsShowPrivacyPolicy() ||
            TextUtils.isEmpty(LuckyCatSettingsManager.privacyPolicyContent)
        ) {
            //回调同意隐私协议
            callback.onAgree()
            return
        }
        val callbackWrapper =
            object : IPrivacyDialogCallback {
                override fun onAgree() {
                    // The caller hears agree before the flag is stored, so if that callback
                    // throws, the agreement is not saved.
                    callback.onAgree()
                    isPrivacyAgree = true
                    //储存该结果
                    SharePrefHelper.getInstance().setPref(IS_PRIVACY_AGREE, isPrivacyAgree)
                }

                // Disagree is not stored, so the dialog shows again on the next call.
                override fun onDisagree() {
                    callback.onDisagree()
                }
            }
        PrivacyDialog(context, callbackWrapper, LuckyCatSettingsManager.privacyPolicyContent)
            .show()
    }

}
