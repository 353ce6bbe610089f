/*
 * Holds the state of one red packet flow and turns it into a JSON object of logging parameters.
 * The popup and done models and the two auto-withdraw flags are set as the flow goes on. Until a
 * model is set, its fields are reported as -1, or as an empty string for the key fields.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.event

import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.CommonDoneModel
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.canInspireAd
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.canWithdraw
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.toInt
import com.bytedance.ug.sdk.luckycat.impl.red.model.RedPopupModel
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager
import org.json.JSONObject

class RedPacketEvent(val enterFrom: EnterFrom) {

    var popupModel: RedPopupModel? = null

    var doneModel: CommonDoneModel? = null

    var autoWithdrawSuccess = false

    var autoWithdraw = false

    /**
     * Builds a new object on every call, so each log reflects the field values at that moment.
     * Booleans are mapped through toInt.
     */
    fun getCommonParams() = JSONObject().apply {
        put("enter_from", enterFrom.name)
        put("popup_err_no", popupModel?.errNo ?: -1)
        put("popup_is_pop", popupModel?.pop ?: -1)
        put("popup_amount", popupModel?.amount ?: -1)
        put("done_err_no", doneModel?.rewardNo ?: -1)
        put("done_reward_amount", doneModel?.rewardAmount ?: -1)
        // canWithdraw is evaluated only when doneModel is present; a null doneModel yields -1.
        put("done_withdraw", doneModel?.canWithdraw()?.toInt() ?: -1)
        put("done_withdraw_amount", doneModel?.withdrawAmount ?: -1)
        put("done_withdraw_key", doneModel?.withdrawKey ?: "")
        put("done_ad", doneModel?.canInspireAd()?.toInt() ?: -1)
        put("done_ad_key", doneModel?.adTaskKey ?: "")
        put("done_ad_rit", doneModel?.adRit ?: -1)
        put("auto_withdraw", autoWithdraw.toInt())
        // Read live from settings on every build, not stored in the event.
        put("auto_withdraw_setting", LuckyCatSettingsManager.getIsEnableRedpacketAutoWithdraw())
        put("auto_withdraw_success", autoWithdrawSuccess.toInt())
    }
}
