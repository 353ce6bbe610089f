package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * The host answers this when a view is about to close.
 */
public interface IViewListener {
    /**
     * 是否拦截关闭事件
     *
     * @return true 表示拦截，false 表示不拦截
     */
    boolean interceptClose();
}
