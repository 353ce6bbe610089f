/*
 * Holds shared permission status strings and a map from a short alias to Android permission names.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import java.util.HashMap

val STATUS_PERMITTED = "permitted"

val STATUS_DENIED = "denied"

val PERMISSION_ALIAS: Map<String, Array<String?>> = HashMap<String, Array<String?>>().apply {
    put("activity_recognition", arrayOf("android.permission.ACTIVITY_RECOGNITION"))
}
