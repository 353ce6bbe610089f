/*
 * Receives a sign-in request's outcome: a SigninModel on success, or an error code and message.
 */
package com.bytedance.ug.sdk.luckycat.impl.signin

import com.bytedance.ug.sdk.luckycat.impl.signin.model.SigninModel

/**
 * 签到api回调
 */
interface ISigninDoneApiCallback {
    fun onResult(model: SigninModel)
    fun onFail(code: Int, msg: String?)
}
