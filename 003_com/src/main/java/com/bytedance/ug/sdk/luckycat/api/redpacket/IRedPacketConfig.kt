/*
 * Red packet config: IRedCallback dialog hooks plus an auto-show switch.
 */
package com.bytedance.ug.sdk.luckycat.api.redpacket

interface IRedPacketConfig : IRedCallback{
    /***
     * 是否自动展示
     * true 立即展示弹窗
     */
    fun autoShowRedPacket(): Boolean
}
