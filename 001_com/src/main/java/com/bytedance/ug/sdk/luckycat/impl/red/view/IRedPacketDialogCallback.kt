/*
 * Callbacks for a red packet dialog's OK, close and dismiss events.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.view

import android.app.Activity

interface IRedPacketDialogCallback {
    fun onOkClick(activity: Activity)
    fun onCloseClick()
    fun onDismiss()
}
