// Stand-in for the maker's XBridge library: instances a bridge method asks for, by class.
package com.bytedance.ies.xbridge.model.context

import java.lang.ref.WeakReference

class XContextProviderFactory {
    private val holders = LinkedHashMap<Class<*>, () -> Any?>()

    fun <T> registerHolder(clazz: Class<T>, instance: T) {
        holders[clazz] = { instance }
    }

    fun <T> registerWeakHolder(clazz: Class<T>, instance: T) {
        val ref = WeakReference<Any>(instance)
        holders[clazz] = { ref.get() }
    }

    fun merge(other: XContextProviderFactory) {
        holders.putAll(other.holders)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> provideInstance(clazz: Class<T>): T? {
        holders[clazz]?.invoke()?.let { return it as T }
        return holders.values.map { it() }.firstOrNull { clazz.isInstance(it) } as T?
    }
}
