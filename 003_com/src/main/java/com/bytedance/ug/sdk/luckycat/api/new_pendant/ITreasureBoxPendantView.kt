package com.bytedance.ug.sdk.luckycat.api.new_pendant

/**
 * 宝箱挂件
 * 用于控制宝箱挂件视图
 *
 */
interface ITreasureBoxPendantView : IPendantView {
    /**
     * 用于刷新挂件中获取宝箱的逻辑
     */
    fun refresh()
}
