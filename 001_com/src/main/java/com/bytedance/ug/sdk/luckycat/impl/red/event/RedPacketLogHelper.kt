/*
 * Sends red packet analytics events through LuckyCatConfigManager.onAppLogEvent. Apart from
 * logStart, each method reads the shared RedManager.mRedPacketEvent and attaches its
 * getCommonParams snapshot. That event must therefore be set and updated before these calls for
 * the parameters to mean anything. When it is null, the single-name methods pass null as params.
 * The methods with an extra action or end_status then send an object holding only that key.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.event

import com.bytedance.ug.sdk.luckycat.api.redpacket.EndStatus
import com.bytedance.ug.sdk.luckycat.api.redpacket.RedManager
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.withdraw.WithDrawManager
import org.json.JSONObject

object RedPacketLogHelper {
    /**
     * Sends only the given enter_from string and never reads the shared event, so it can run
     * before mRedPacketEvent exists.
     */
    fun logStart(enterFrom: String) {
        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_start", JSONObject().apply {
            put("enter_from", enterFrom)
        })
    }

    /**
     * Like the other one-line methods below, this passes the common params directly, or null when
     * no event is active.
     */
    fun logPopupResult() {
        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_popup_result", RedManager.mRedPacketEvent?.getCommonParams())
    }

    fun logRedPacketShow() {
        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_show", RedManager.mRedPacketEvent?.getCommonParams())
    }

    fun logRedPacketOpen() {
        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_click_open", RedManager.mRedPacketEvent?.getCommonParams())
    }

    fun logRedPacketClose() {
        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_close", RedManager.mRedPacketEvent?.getCommonParams())
    }

    fun logRedDoneResult() {
        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_done_result", RedManager.mRedPacketEvent?.getCommonParams())
    }

    fun logRedDoneDialogShow() {
        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_done_show", RedManager.mRedPacketEvent?.getCommonParams())
    }

    fun logRedDoneDialogClose() {
        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_done_close", RedManager.mRedPacketEvent?.getCommonParams())
    }

    fun logWithdrawDialogShow() {
        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_withdraw_show", RedManager.mRedPacketEvent?.getCommonParams())
    }

    fun logWithdrawDialogClose() {
        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_withdraw_close", RedManager.mRedPacketEvent?.getCommonParams())
    }

    /**
     * Merges action with a copy of every common param, so the click event carries both. The common
     * params have no action key, so nothing is overwritten.
     */
    fun logRedDoneDialogClick(action: String) {
        val jsonObject = JSONObject().apply {
            put("action", action)

            val commonParams = RedManager.mRedPacketEvent?.getCommonParams()

            // Each key's value comes from a fresh getCommonParams call, not from commonParams.
            // Both are built from the same event fields, so enter_from, for example, gets the same
            // value.
            commonParams?.keys()?.forEach { key ->
                put(key, RedManager.mRedPacketEvent?.getCommonParams()?.get(key))
            }
        }

        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_done_click", jsonObject)

    }

    /**
     * Sends the event's state as it is when auto-withdraw begins; autoWithdrawSuccess still holds
     * whatever was last set.
     */
    fun logAutoWithdrawStart() {
        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_auto_withdraw_start", RedManager.mRedPacketEvent?.getCommonParams())
    }

    /**
     * Takes WithDrawManager.EndStatus, a different enum from the EndStatus imported for logEnd.
     * Only its name string is sent.
     */
    fun logAutoWithdrawEnd(endStatus: WithDrawManager.EndStatus) {
        val jsonObject = JSONObject().apply {
            put("end_status", endStatus.name)

            val commonParams = RedManager.mRedPacketEvent?.getCommonParams()

            commonParams?.keys()?.forEach { key ->
                put(key, RedManager.mRedPacketEvent?.getCommonParams()?.get(key))
            }
        }

        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_auto_withdraw_end", jsonObject)
    }

    /**
     * Same common params as the other single-name events, logged as red_packet_withdraw_start.
     */
    fun logWithdrawStart() {
        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_withdraw_start", RedManager.mRedPacketEvent?.getCommonParams())
    }

    /**
     * Same end_status plus common params merge as logAutoWithdrawEnd, logged as
     * red_packet_withdraw_end.
     */
    fun logWithdrawEnd(endStatus: WithDrawManager.EndStatus) {
        val jsonObject = JSONObject().apply {
            put("end_status", endStatus.name)

            val commonParams = RedManager.mRedPacketEvent?.getCommonParams()

            commonParams?.keys()?.forEach { key ->
                put(key, RedManager.mRedPacketEvent?.getCommonParams()?.get(key))
            }
        }

        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_withdraw_end", jsonObject)
    }

    /**
     * Uses the api-level EndStatus. The sent object is end_status followed by every common field,
     * for example end_status, enter_from and the popup and done values.
     */
    fun logEnd(endStatus: EndStatus) {
        val jsonObject = JSONObject().apply {
            put("end_status", endStatus.name)

            val commonParams = RedManager.mRedPacketEvent?.getCommonParams()

            commonParams?.keys()?.forEach { key ->
                put(key, RedManager.mRedPacketEvent?.getCommonParams()?.get(key))
            }
        }

        LuckyCatConfigManager.getInstance().onAppLogEvent("red_packet_end", jsonObject)
    }
}
