/*
 * Receives a named event with string data, which may be null.
 */
package com.bytedance.ug.sdk.luckycat.api.view

interface IEventListener {
    fun onEvent(event: String, data: Map<String, String>?)
}
