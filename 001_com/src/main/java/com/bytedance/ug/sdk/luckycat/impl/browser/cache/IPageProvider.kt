package com.bytedance.ug.sdk.luckycat.impl.browser.cache

import com.bytedance.ug.sdk.luckycat.impl.browser.page.LuckycatBrowserPage

/**
 * Supplies pages by pageType; returning null means this provider has none for that type.
 */
interface IPageProvider {

    /**
     * 通过实现本方法，业务方可以提供任意[com.bytedance.ug.sdk.luckycat.impl.browser.page.LuckycatBrowserPage]实现
     * 例如：
     * MyPage: LuckycatBrowserPage{...}
     * provide函数：
     * if(pageType == 100){
     *      return MyPage()
     * }
     * return null
     */
    fun provide(pageType: Int): LuckycatBrowserPage?
}
