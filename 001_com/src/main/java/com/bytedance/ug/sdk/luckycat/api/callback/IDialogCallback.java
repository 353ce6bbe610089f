package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * 弹窗UI回调
 */
public interface IDialogCallback {
    /**
     * 弹窗展示
     */
    void onShow();

    /**
     * 弹窗关闭
     */
    void onDismiss();

    /**
     * 点击确认按钮
     */
    void onOkClick();

    /**
     * 点击关闭按钮
     */
    void onCloseClick();
}
