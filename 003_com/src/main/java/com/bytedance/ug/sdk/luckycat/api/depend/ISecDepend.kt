/*
 * Declares one callback, report, which takes a scene string.
 */
package com.bytedance.ug.sdk.luckycat.api.depend

interface ISecDepend {
    fun report(scene: String)
}
