/*
 * Receives the outcome of the meal page request made by MealApi.
 */
package com.bytedance.ug.sdk.luckycat.impl.meal

interface IMealCallback {
    fun onSuccess(status: String)
    fun onFail(errorCode: Int, errorMsg: String)
}
