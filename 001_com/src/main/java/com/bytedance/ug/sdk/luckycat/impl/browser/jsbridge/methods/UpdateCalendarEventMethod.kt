/*
 * Handles the updateCalendarEvent bridge call by reading a data object from the params and asking
 * for calendar read and write permission through the host browser fragment. Once permission is
 * granted, it either adds a recurring event or calls
 * CalendarUtils.deleteLuckycatCalendarByAccount, depending on the checked flag. Results go back
 * through onSuccess or onFailure with an error_code map: 0 means success, -1 a denied permission,
 * -2 a failed add and -3 a failed delete. The outcome is reported only from inside the permission
 * callback.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.Manifest
import android.content.Context
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserFragment2
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.utils.CalendarUtils
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONObject

class UpdateCalendarEventMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "updateCalendarEvent"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        contextProviderFactory?.provideInstance(Context::class.java)?.let { context ->
            val data: JSONObject? = params.getMap("data")?.let { XReadableJSONUtils.xReadableMapToJSONObject(it) }
            // A missing data entry fails the call with "data empty" before any permission is
            // requested.
            if (data == null) {
                onFailure(callback, 0, "data empty")
                return
            }
            // The opt getters fall back to false, an empty string and 0 when a key is absent, so a
            // request without checked takes the delete path.
            val checked = data.optBoolean("checked")
            val freq = data.optString("freq")
            val title = data.optString("title")
            val start = data.optLong("start")
            val end = data.optLong("end")
            // Both calendar permissions are requested in one call, and onGranted runs only through
            // this request.
            val realPermissions = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
            // The permission request needs the LuckyCatBrowserFragment2 instance; if the host
            // cannot provide it, the call fails before the calendar is touched.
            contextProviderFactory?.provideInstance(LuckyCatBrowserFragment2::class.java)?.let { luckyCatBrowserFragment2 ->
                LuckyCatConfigManager.getInstance()
                    .requestPermissions(luckyCatBrowserFragment2, realPermissions, object: IPermissionsResultCallback {
                        override fun onGranted() {
                            if (checked) { // 增加日历记录
                                // The recurrence is built as an iCalendar RRULE-style string from
                                // freq: freq "DAILY" gives "FREQ=DAILY", and an absent freq gives
                                // "FREQ=". The third argument is passed as null.
                                val code = if (CalendarUtils.addLuckycatCalendarEvent(context, title, null, start, end, "FREQ=${freq}")) 0 else -2
                                val ret = mutableMapOf<String, Any?>()
                                ret["error_code"] = code
                                if (code == 0) {
                                    ret["error_msg"] = "success"
                                    Logger.d("js-bridge", "$name onsuccess $ret")
                                    onSuccess(callback, ret)
                                } else {
                                    ret["error_msg"] = "create calendar event failed"
                                    Logger.d("js-bridge", "$name onfailed $ret")
                                    // onFailure receives code 0 here, and the actual reason
                                    // travels in ret as error_code -2.
                                    onFailure(callback, 0, "", ret)
                                }
                            } else { // 删除日历记录
                                val code = if (CalendarUtils.deleteLuckycatCalendarByAccount(context)) 0 else -3
                                val ret = mutableMapOf<String, Any?>()
                                ret["error_code"] = code
                                if (code == 0) {
                                    ret["error_msg"] = "success"
                                    Logger.d("js-bridge", "$name onsuccess $ret")
                                    onSuccess(callback, ret)
                                } else {
                                    ret["error_msg"] = "delete calendar event failed"
                                    Logger.d("js-bridge", "$name onfailed $ret")
                                    // As with the add path, the reason is carried by ret, here
                                    // error_code -3, not by the code argument.
                                    onFailure(callback, 0, "", ret)
                                }
                            }
                        }

                        // A denial replies with error_code -1 and "no permission", and nothing is
                        // added or deleted.
                        override fun onDenied(permission: String) {
                            val ret = mutableMapOf<String, Any?>()
                            ret["error_code"] = -1
                            ret["error_msg"] = "no permission"
                            Logger.d("js-bridge", "$name onfailed $ret")
                            onFailure(callback, 0, "", ret)
                        }

                    })
            } ?: run {
                onFailure(callback, 0, "fragment not provided in host")
            }
        } ?: run {
            // Reached when contextProviderFactory is null or provides no Context.
            onFailure(callback, 0, "activity not provided in host")
        }
    }
}
