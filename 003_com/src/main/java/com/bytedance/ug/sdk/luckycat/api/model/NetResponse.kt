/*
 * Wraps a network call's outcome as a status code, a nullable message, and body and header
 * strings.
 */
package com.bytedance.ug.sdk.luckycat.api.model

data class NetResponse(
    val isSuccess: Boolean,
    val code: Int,
    val msg: String?,
    val content: String,
    val header: String
) {
    companion object {
        const val CODE_SUCCESS = 200
        const val CODE_DEFAULT = 90001

        /**
         * Failure fallback that carries CODE_DEFAULT and empty strings.
         */
        @JvmField
        val DEFAULT = NetResponse(
            false, CODE_DEFAULT, "", content = "", header = "")
    }
}
