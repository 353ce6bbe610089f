/*
 * Adapts the shared done dialog to the treasure task. It supplies the task key and logs the repeat
 * incentive-ad show and click events, each tagged with task_name "treasure_task".
 */
package com.bytedance.ug.sdk.luckycat.impl.treasure

import android.app.Activity
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.CommonDoneDialog
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import org.json.JSONObject

class TreasureDialog(context: Activity) : CommonDoneDialog(context) {

    override val taskKey: String get() {
        return "treasure_task"
    }

    /**
     * Both ad hooks send the same payload and differ only in event name.
     */
    override fun inspireAdShow() {
        LuckyCatConfigManager.getInstance().onAppLogEvent(
            "inspire_ad_again_show",
            JSONObject().apply {
                put("task_name", "treasure_task")
            }
        )
    }

    override fun inspireAdClick() {
        LuckyCatConfigManager.getInstance().onAppLogEvent(
            "inspire_ad_again_click",
            JSONObject().apply {
                put("task_name", "treasure_task")
            }
        )
    }
}
