// Stand-in for the maker's XBridge library: events published by name reach the containers subscribed to them.
package com.bytedance.ies.xbridge.event

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XReadableMap

class Event(val eventName: String, val timestamp: Long, val params: XReadableMap?)

object EventCenter {
    private val subscribers = LinkedHashMap<String, MutableMap<String, XBridgeMethod.JsEventDelegate>>()

    @JvmStatic
    fun subscribe(containerId: String, eventName: String, delegate: XBridgeMethod.JsEventDelegate) {
        synchronized(subscribers) { subscribers.getOrPut(containerId) { LinkedHashMap() }[eventName] = delegate }
    }

    @JvmStatic
    fun unsubscribe(containerId: String, eventName: String) {
        synchronized(subscribers) { subscribers[containerId]?.remove(eventName) }
    }

    @JvmStatic
    fun enqueueEvent(event: Event) {
        val targets = synchronized(subscribers) { subscribers.values.mapNotNull { it[event.eventName] } }
        targets.forEach { it.sendJsEvent(event.eventName, event.params) }
    }

    @JvmStatic
    fun release(containerId: String) {
        synchronized(subscribers) { subscribers.remove(containerId) }
    }
}
