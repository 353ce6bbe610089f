/*
 * Result of a network call; DEFAULT is one shared failure instance using CODE_DEFAULT with empty
 * msg and content.
 */
package com.bytedance.ug.sdk.luckycat.api.model

data class NetResponse(
    val isSuccess: Boolean,
    val code: Int,
    val msg: String?,
    val content: String
) {
    companion object {
        const val CODE_SUCCESS = 200
        const val CODE_DEFAULT = 90001

        @JvmField
        val DEFAULT = NetResponse(false, CODE_DEFAULT, "", "")
    }
}
