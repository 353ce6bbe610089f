/*
 * Builds monitor events for the native red packet flow and forwards each one to the config
 * manager's monitor hook. Every method fills a fresh string map as the event's category, sets a
 * fixed service name and status 0, and sends the event at once. No state is shared between calls,
 * so they can run in any order.
 */
package com.bytedance.ug.sdk.luckycat.impl.red

import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent
import com.bytedance.ug.sdk.luckycat.api.redpacket.Reason
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager

object RedPacketMonitor {

    private const val EVENT_NATIVE_RED_PACKET_SHOW = "native_red_packet_show"
    private const val EVENT_NATIVE_RED_PACKET_NOT_SHOW = "native_red_packet_not_show"
    private const val EVENT_POPUP_API_RESULT = "popup_api_result"
    private const val EVENT_DONE_API_RESULT = "red_done_result"
    private const val EVENT_GET_REWARD_API_RESULT = "get_reward_result"

    /**
     * Fallback code and message for callers to pass when a result has no real code or message;
     * nothing inside this object reads them.
     */
    const val ERROR_MSG_UNKNOWN = "unknown"
    const val ERROR_CODE_UNKNOWN = -1

    //红包弹窗监控 自动弹出或者手动弹出
    fun logShowNativeRedPacket(isAuto: Boolean) {
        val categoryMap = HashMap<String, String>()
        // The auto flag is sent as the string "1" or "0", not as a boolean.
        categoryMap["auto"] = if (isAuto) {
            "1"
        } else {
            "0"
        }
        val monitorEvent = MonitorEvent().apply {
            this.serviceName = EVENT_NATIVE_RED_PACKET_SHOW
            // Status is 0 for every event here; the outcome travels in the category map.
            this.status = 0
            this.category = categoryMap
        }

        LuckyCatConfigManager.getInstance().onMonitorEvent(monitorEvent)
    }

    //红包弹窗功能没有命中 上报原因
    fun logRedPacketNotShow(reason: Reason) {
        val categoryMap = HashMap<String, String>()
        // Reasons other than the two mapped ones are all reported as "UNKNOWN", in uppercase
        // unlike the mapped values.
        categoryMap["reason"] = when (reason) {
            Reason.NO_ACTIVITY -> "no_activity"
            Reason.DONE_BEFORE -> "done_before"
            else -> "UNKNOWN"
        }
        val monitorEvent = MonitorEvent().apply {
            this.serviceName = EVENT_NATIVE_RED_PACKET_NOT_SHOW
            this.status = 0
            this.category = categoryMap
        }

        LuckyCatConfigManager.getInstance().onMonitorEvent(monitorEvent)
    }

    //弹窗api
    fun logRedPopupApiResult(errorCode: Int, msg: String) {
        val categoryMap = HashMap<String, String>()
        // The code is turned into a string because the category map holds only strings; for
        // example ERROR_CODE_UNKNOWN becomes "-1".
        categoryMap["code"] = errorCode.toString()
        categoryMap["msg"] = msg
        val monitorEvent = MonitorEvent().apply {
            this.serviceName = EVENT_POPUP_API_RESULT
            this.status = 0
            this.category = categoryMap
        }

        LuckyCatConfigManager.getInstance().onMonitorEvent(monitorEvent)
    }

    //红包done接口结果
    fun logRedDoneApiResult(errorCode: Int, msg: String) {
        // Same map shape as the popup report; only the service name differs.
        val categoryMap = HashMap<String, String>()
        categoryMap["code"] = errorCode.toString()
        categoryMap["msg"] = msg
        val monitorEvent = MonitorEvent().apply {
            this.serviceName = EVENT_DONE_API_RESULT
            this.status = 0
            this.category = categoryMap
        }

        LuckyCatConfigManager.getInstance().onMonitorEvent(monitorEvent)
    }

    //领取奖励接口
    fun logGetRewardApiResult(errorCode: Int, msg: String) {
        // Same shape again, under the get-reward service name.
        val categoryMap = HashMap<String, String>()
        categoryMap["code"] = errorCode.toString()
        categoryMap["msg"] = msg
        val monitorEvent = MonitorEvent().apply {
            this.serviceName = EVENT_GET_REWARD_API_RESULT
            this.status = 0
            this.category = categoryMap
        }

        LuckyCatConfigManager.getInstance().onMonitorEvent(monitorEvent)
    }
}
