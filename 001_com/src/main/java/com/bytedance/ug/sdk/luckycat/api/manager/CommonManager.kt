/*
 * Singleton bridge for typed JSON messages: outgoing requests run as a PostCommonRequest on
 * ThreadPlus, and incoming calls go to a single registered listener.
 */
package com.bytedance.ug.sdk.luckycat.api.manager

import com.bytedance.ug.sdk.luckycat.api.callback.ICommonListenerCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestCommonCallback
import com.bytedance.ug.sdk.luckycat.impl.network.request.PostCommonRequest
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONObject

object CommonManager {

    private const val TAG = "CommonManager"

    /**
     * Only one listener is held, so registering again replaces the previous one.
     */
    private var commonListenerCallback: ICommonListenerCallback? = null

    /**
     * Returns at once; the work and the callback are handed to PostCommonRequest.
     */
    fun requestCommon(type: String, data: JSONObject, callback: IRequestCommonCallback) {
        Logger.d(TAG, "requestCommon type $type data $data")
        ThreadPlus.submitRunnable(PostCommonRequest(type, data, callback) as Runnable)
    }

    fun registerCommonListener(callback: ICommonListenerCallback) {
        Logger.d(TAG, "registerCommonListener")
        commonListenerCallback = callback
    }

    fun unregisterCommonListener() {
        Logger.d(TAG, "unregisterCommonListener")
        commonListenerCallback = null
    }

    fun onCommonCall(type: String, data: JSONObject) {
        Logger.d(TAG, "onCommonCall type $type data $data")
        // Nothing happens when no listener is registered, for example after
        // unregisterCommonListener.
        commonListenerCallback?.onCommonCall(type, data)
    }
}
