/*
 * Describes a toast: an optional image with its type, a title, an optional subtitle and a
 * display-duration code.
 */
package com.bytedance.ug.sdk.luckycat.api.model

data class ToastContent(
    val imageUrl: String?, // 图片地址
    val imageType: Int, // 图片类型
    val title: String, // 标题
    val subtitle: String?, // 副标题
    val displayTime: Int // Toast显示时间
) {

    /**
     * imageType takes TYPE_0 to TYPE_2, and displayTime takes SHORT (0) or LONG (1).
     */
    companion object {
        const val TOAST_IMAGE_TYPE_0 = 0
        const val TOAST_IMAGE_TYPE_1 = 1
        const val TOAST_IMAGE_TYPE_2 = 2

        const val TOAST_DISPLAY_TIME_SHORT = 0
        const val TOAST_DISPLAY_TIME_LONG = 1
    }
}
