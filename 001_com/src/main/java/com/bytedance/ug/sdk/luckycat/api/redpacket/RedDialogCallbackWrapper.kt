/*
 * Forwards each IRedDialogCallback event to a weakly held target after logging it under the
 * RedManager tag, so the wrapper does not keep that target alive. When the reference is null or
 * the target has been collected, events are only logged.
 */
package com.bytedance.ug.sdk.luckycat.api.redpacket

import com.bytedance.ug.sdk.luckycat.utils.Logger
import java.lang.ref.WeakReference

class RedDialogCallbackWrapper(
    val inner: WeakReference<IRedDialogCallback>?,
) : IRedDialogCallback {
    companion object {
        const val TAG = "RedManager"
    }

    override fun notShow(reason: Reason?) {
        Logger.d(TAG, "now show: $reason")
        inner?.get()?.notShow(reason)
    }

    override fun onShow() {
        Logger.d(TAG, "onShow")
        inner?.get()?.onShow()
    }

    override fun onDismiss() {
        Logger.d(TAG, "onDismiss")
        inner?.get()?.onDismiss()
    }

    override fun onOkClick() {
        Logger.d(TAG, "onOkClick")
        inner?.get()?.onOkClick()
    }

    override fun onCloseClick() {
        Logger.d(TAG, "onCloseClick")
        inner?.get()?.onCloseClick()
    }

    /**
     * params may be null and is passed through unchanged.
     */
    override fun onEnd(endStatus: EndStatus, params: Map<String, String>?) {
        Logger.d(TAG, "onEnd: $endStatus, $params")
        inner?.get()?.onEnd(endStatus, params)
    }
}
