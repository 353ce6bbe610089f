package com.bytedance.ug.sdk.luckycat.api.redpacket

/**
 * 红包流程内 界面交互回调
 *
 */
interface IRedDialogCallback {
    /**
     * The reason is nullable, so implementations must handle a missing reason.
     */
    fun notShow(reason: Reason?)     //未展示

    fun onShow()                    //开始显示

    fun onDismiss()                 //领取结束 没有点击标签
    fun onOkClick()                 //领取结束 点击普通红包 确定

    fun onCloseClick()                //领取完成后 点击关闭按钮

    /**
     * The params map is nullable and may be absent.
     */
    fun onEnd(endStatus: EndStatus, params: Map<String, String>?)                      //流程结束时的状态
}
