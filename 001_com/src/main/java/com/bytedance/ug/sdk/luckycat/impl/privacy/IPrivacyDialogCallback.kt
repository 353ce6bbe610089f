/*
 * Callback pair through which the privacy dialog reports the user's agree or disagree choice.
 */
package com.bytedance.ug.sdk.luckycat.impl.privacy

interface IPrivacyDialogCallback {
    /**
     * 同意隐私协议后回调
     */
    fun onAgree()

    /**
     * 不同意隐私协议后的回调
     */
    fun onDisagree()
}
