/*
 * Content for a toast: image, title, subtitle and display duration.
 */
package com.bytedance.ug.sdk.luckycat.api.model

data class ToastContent(
    val imageUrl: String,
    val imageType: Int,
    val title: String,
    val subtitle: String,
    val displayTime: Int
) {
    /**
     * Constant values for the imageType and displayTime fields.
     */
    companion object {
        const val TOAST_IMAGE_TYPE_0 = 0

        const val TOAST_IMAGE_TYPE_1 = 1

        // 0:短时间 1:长时间
        const val TOAST_DISPLAY_TIME_SHORT = 0

        const val TOAST_DISPLAY_TIME_LONG = 1
    }
}
