package com.bytedance.ug.sdk.luckycat.api.redpacket

/**
 * Values passed to IRedCallback to tell which dialog an event came from.
 */
enum class DialogType {
    RED_PACKET,   //普通红包 拆开
    RED_DONE, //再来一个
    WITHDRAW  //提现
}
