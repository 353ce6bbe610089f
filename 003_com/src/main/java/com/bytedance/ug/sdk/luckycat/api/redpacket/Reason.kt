package com.bytedance.ug.sdk.luckycat.api.redpacket

/**
 * Reasons passed to IRedDialogCallback.notShow.
 */
enum class Reason {
    SHOWN_BEFORE,       // 展示过
    DONE_BEFORE,        // 领取过
    NO_ACTIVITY,        // 无前台activity
    UNKNOWN,            // 未知
}
