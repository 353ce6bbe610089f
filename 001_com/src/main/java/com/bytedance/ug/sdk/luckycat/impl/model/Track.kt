/*
 * Holds the analytics vocabulary for this SDK: parameter keys, fixed parameter values and event
 * names, together with log. log builds a JSON object of parameters from key/value pairs and
 * forwards it with the event name to LuckyCatEvent.onAppLogEvent. Callers pass Key constants
 * paired with values, typically using Kotlin's to, under a name taken from Event.
 */
package com.bytedance.ug.sdk.luckycat.impl.model

import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

object Track {

    /**
     * Parameter names used as keys in the JSON object that log builds.
     */
    object Key {
        const val TASK_NAME = "task_name"
        const val SCHEMA = "schema"
        const val IS_SHOW = "is_show"
        const val IS_AUTO = "is_auto"
        const val IS_NEED_LOGIN = "is_need_login"
        const val ENTER_FROM = "enter_from"
        const val CODE = "code"
        const val RIT = "rit"
        const val TASK_TYPE = "task_type"
        const val UPDATE_STEP = "update_step"
        const val PROGRESS = "progress"
        const val SHOW_TAOST = "show_toast"
        const val EXTRA_REWARD_TYPE = "extra_reward_type"
        const val EXTRA_REWARD_AMOUNT = "extra_reward_amount"
        const val REWARD_TYPE = "reward_type"
        const val RECEIVE_METHOD = "receive_method"
        const val STEP_COUNT_TOTAL = "step_count_total"
        const val STEP_COUNT_DONE = "step_count_done"
        const val STEP_COUNT_RECEIVED = "step_count_received"
        const val REWARD_AMOUNT_TOTAL = "reward_amount_total"
        const val REWARD_AMOUNT_RECEIVED = "reward_amount_received"
        const val REWARD_AMOUNT_CAN_RECEIVED = "reward_amount_can_receive"
        const val REWARD_AMOUNT = "reward_amount_can_receive"
        const val MSG = "msg"
        const val DURATION = "duration"
    }

    /**
     * Fixed string values sent as event parameters.
     */
    object Value {
        const val GO_REWARD = "go_reward"
        const val SIGN_IN = "sign_in"
        const val NEWBIE_REDPACK = "newbie_redpack"
        const val REWARD_API = "reward_api"
    }

    /**
     * Event names passed as the first argument to log.
     */
    object Event {
        const val DO_TASK_API = "do_task_api"
        const val DO_TASK_SHOW = "do_task_show"
        const val DO_TASK_CLICK = "do_task_click"
        const val NEW_USER_TASK_CLIENT = "new_user_task_client"
        const val NEW_USER_TASK_REQUEST = "new_user_task_request"
        const val NEW_USER_TASK_CLICK = "new_user_task_click"
        const val NEW_USER_TASK_CANCEL = "new_user_task_cancel"
        const val LUCKYCAT_LOGIN = "luckycat_login"
        const val LUCKYCAT_LOGIN_RESULT = "luckycat_login_result"
        const val DONE_DIALOG_SHOW = "done_dialog_show"
        const val DONE_DIALOG_FINISH = "done_dialog_finish"
        const val EXPRESS_AD_SHOW = "express_ad_show"
        const val EXPRESS_AD_CLICK = "express_ad_click"
        const val EXPRESS_AD_CLOSE = "express_ad_close"
        const val TASK_DONE_REQUEST = "task_done_request"
        const val INSPIRE_AD_OPEN = "inspire_ad_open"
        const val INSPIRE_AD_TASK_DONE_REQUEST = "inspire_ad_task_done_request"
        const val INSPIRE_AD_TASK_DONE_RESULT = "inspire_ad_task_done_result"
        const val CUSTOMIZE_TASK_UPDATE_START = "customize_task_update_start"
        const val CUSTOMIZE_TASK_UPDATE_STEP_QUERY = "customize_task_update_step_query"
        const val CUSTOMIZE_TASK_UPDATE_END = "customize_task_update_end"
        const val CUSTOMIZE_TASK_UPDATE_STEP_REWARD = "customize_task_update_step_reward"
        const val CUSTOMIZE_TASK_UPDATE_STEP_REPORT = "customize_task_update_step_report"

        const val DO_TASK_FAIL = "do_task_fail"
    }

    /**
     * JvmStatic lets Java callers invoke Track.log directly, without going through the object
     * instance.
     */
    @JvmStatic
    fun log(event: String, vararg pairs: Pair<String, Any?>) {
        JSONObject().apply {
            // The try surrounds the whole loop, so a JSONException stops the remaining pairs from
            // being added. org.json raises one, for example, on a non-finite Double. The event is
            // still sent with the pairs that were already added.
            try {
                for ((key: String, value: Any?) in pairs) {
                    // Null values are skipped, so their key is absent rather than present as JSON
                    // null. A repeated key keeps the last non-null value, because put replaces the
                    // earlier entry.
                    value?.let { put(key, it) }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }.also {
            // The event is sent in every case, even with no pairs or after an exception, possibly
            // carrying an empty object.
            LuckyCatEvent.onAppLogEvent(event, it)
        }
    }

}
