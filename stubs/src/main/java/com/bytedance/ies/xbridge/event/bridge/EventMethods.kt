// Stand-in for the maker's XBridge library: the built-in event methods a page calls.
package com.bytedance.ies.xbridge.event.bridge

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.api.IContainerIDProvider
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.event.Event
import com.bytedance.ies.xbridge.event.EventCenter

private fun XCoreBridgeMethod.containerId(): String? =
    contextProviderFactory?.provideInstance(IContainerIDProvider::class.java)?.provideContainerID()

class XSubscribeEventMethod : XCoreBridgeMethod() {
    override val name = "x.subscribeEvent"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val eventName = params.getString("eventName")
        val delegate = contextProviderFactory?.provideInstance(XBridgeMethod.JsEventDelegate::class.java)
        val id = containerId()
        if (eventName.isEmpty() || delegate == null || id == null) {
            onFailure(callback, msg = "eventName is empty")
            return
        }
        EventCenter.subscribe(id, eventName, delegate)
        onSuccess(callback)
    }
}

class XUnsubscribeEventMethod : XCoreBridgeMethod() {
    override val name = "x.unsubscribeEvent"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val id = containerId()
        if (id != null) {
            EventCenter.unsubscribe(id, params.getString("eventName"))
        }
        onSuccess(callback)
    }
}

class XPublishEventMethod : XCoreBridgeMethod() {
    override val name = "x.publishEvent"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val eventName = params.getString("eventName")
        if (eventName.isEmpty()) {
            onFailure(callback, msg = "eventName is empty")
            return
        }
        EventCenter.enqueueEvent(Event(eventName, System.currentTimeMillis(), params.getMap("params")))
        onSuccess(callback)
    }
}
