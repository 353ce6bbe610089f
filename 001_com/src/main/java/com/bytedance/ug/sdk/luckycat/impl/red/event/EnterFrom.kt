/*
 * Enumerates what started a red packet flow; each constant's name is sent as enter_from.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.event

enum class EnterFrom {
    /**
     * 初始化
     */
    SDK_INIT,
    /**
     * 调试接口
     */
    DEV_API,
    /**
     * 通过jsb，正常触发
     */
    JSB_NORMAL,
    /**
     * 通过jsb，强制触发
     */
    JSB_FORCE
}
