package com.bytedance.ug.sdk.luckycat.api.push

/**
 * Mirrors the three dismiss outcomes listed in EndStatus.
 */
enum class DismissType {
    NORMAL,         // 正常消失
    CANCEL,         // 用户点击取消
    CLICK           // 用户点击触发
}
