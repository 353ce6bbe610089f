package com.bytedance.ug.sdk.luckycat.api.new_pendant

/**
 * 钱包挂件
 * 用于控制钱包挂件视图
 *
 */
interface IWalletPendantView : IPendantView {
    /**
     * 用于刷新挂件中获取金额的逻辑
     */
    fun refresh()

    /**
     * 用于销毁挂件过程中需要回收的资源
     */
    fun destroy()
}
