/*
 * Callbacks for a reward video's close or failure, and for the user skipping or closing the
 * dialog.
 */
package com.bytedance.ug.sdk.luckycat.impl.signin

interface IRadicalSigninCallback {
    fun onRewardClose(isReward: Boolean)

    fun onRewardFail(error: Int, errorMsg: String?)

    fun onSkip()

    fun onClose()
}
