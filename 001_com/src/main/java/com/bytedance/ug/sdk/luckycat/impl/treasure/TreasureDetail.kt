/*
 * Holds the treasure task's current and next time values from the reply.
 */
package com.bytedance.ug.sdk.luckycat.impl.treasure

data class TreasureDetail(val curTime: Long, val nextTime: Long)
