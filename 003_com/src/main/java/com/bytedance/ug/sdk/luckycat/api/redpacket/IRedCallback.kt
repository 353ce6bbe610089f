package com.bytedance.ug.sdk.luckycat.api.redpacket

/**
 * Unlike IRedDialogCallback, every method here except onOpenClick receives the dialog type.
 */
interface IRedCallback {
    //展示
    fun onShow(type: DialogType)

    //弹窗结束
    fun onDismiss(type: DialogType)

    //关闭按钮点击
    fun onCloseClick(type: DialogType)

    //开启按钮点击(再来一个)
    fun onOpenClick()

    /**
     * 点击事件
     * DialogType ——> RED_PACKET || WITHDRAW
     * action 点击的按钮标识
     */
    fun onClick(type: DialogType, action: String)

    //结束，走到最后领取状态
    fun onEnd(status: EndStatus)
}
