/*
 * Privacy defaults: both permission flags return true, and both device-identifier getters return
 * null.
 */
package com.bytedance.ug.sdk.luckycat.api.depend

abstract class ILuckycatPrivacyConfig {
    val isCanUsePhoneState: Boolean
        get() = true

    val imei: String?
        get() = null

    val isCanUseAndroidId: Boolean
        get() = true

    val androidId: String?
        get() = null
}
