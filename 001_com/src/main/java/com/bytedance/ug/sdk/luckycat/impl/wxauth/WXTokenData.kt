/*
 * Holds an immutable token result; only expiredIn and scope may be null.
 */
package com.bytedance.ug.sdk.luckycat.impl.wxauth

data class WXTokenData (
    val errCode: Int,
    val errMsg : String,
    val accessToken : String,
    val expiredIn : Int?,
    val refreshToken : String,
    val openId : String,
    val scope : String?
)
