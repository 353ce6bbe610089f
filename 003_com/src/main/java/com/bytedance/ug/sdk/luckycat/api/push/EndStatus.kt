/*
 * Outcome codes for a push, from reasons it never showed to how a shown push was dismissed.
 */
package com.bytedance.ug.sdk.luckycat.api.push

enum class EndStatus {
    PUSH_DUPLICATED,                // 当前push类型正在show
    PUSH_API_ERROR,                 // 接口请求异常
    PUSH_EMPTY,                     // 当前接口没有对应的type
    PUSH_INTERCEPTED,               // 当前push被拦截了
    PUSH_NO_TOP_ACTIVITY,           // 无前台activity
    PUSH_ALREADY_IN_LUCKYCAT,       // 当前在赚钱tab，不弹
    /**
     * These three values parallel DismissType's NORMAL, CANCEL and CLICK by name.
     */
    PUSH_DISMISS_NORMAL,            // 当前push正常消失
    PUSH_DISMISS_USER_CANCEL,       // 用户主动取消
    PUSH_DISMISS_CLICK,             // 用户主动点击
    PUSH_UNKNOWN,                   // 未知/其他
}
