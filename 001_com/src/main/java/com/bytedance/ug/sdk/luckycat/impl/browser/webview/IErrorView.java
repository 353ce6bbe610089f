package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.view.View;
import android.view.ViewGroup;

/**
 * UI surface for a web container's loading, error-retry and close states. It exposes show, hide
 * and query calls and lets callers attach click listeners.
 */
public interface IErrorView {
    /**
     * 显示加载View
     */
    void showLoadingView();

    /**
     * 是否显示加载View
     */
    boolean isShowLoadingView();

    /**
     * 隐藏加载View
     */
    void dismissLoadingView();

    /**
     * 显示异常页面
     */
    void showRetryView();

    /**
     * Returns whether the exception (retry) page is currently visible.
     */
    boolean isShowRetryView();

    /**
     * 隐藏异常页面
     */
    void dismissRetryView();

    /**
     * 设置重试的点击事件
     */
    void setOnRetryClickListener(View.OnClickListener onRetryClickListener);


    /**
     * 显示关闭按钮
     */
    void showCloseBtn();

    /**
     * 隐藏关闭按钮
     */
    void dismissCloseBtn();

    /**
     * 设置关闭按钮的点击事件
     */
    void setOnCloseClickListener(View.OnClickListener onCloseClickListener);

    /**
     * Returns the ViewGroup to add to the layout; ErrorView returns itself.
     */
    ViewGroup getView();
}
