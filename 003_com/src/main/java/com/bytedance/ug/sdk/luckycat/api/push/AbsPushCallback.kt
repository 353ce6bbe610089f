/*
 * Push callback base with default hooks: no interception, and empty show, click, dismiss and end
 * handlers.
 */
package com.bytedance.ug.sdk.luckycat.api.push

abstract class AbsPushCallback {
    open fun onIntercept(model: PushModel): Boolean {
        return false
    }

    open fun onShow(model: PushModel) {
    }

    open fun onClick() {
    }

    open fun onDismiss(dismissType: DismissType) {
    }

    open fun onEnd(endStatus: EndStatus) {
    }
}
