/*
 * Immutable push payload of type, title and content, given to push callbacks.
 */
package com.bytedance.ug.sdk.luckycat.api.push

data class PushModel(
    val type: String,
    val title: String,
    val content: String,
)
