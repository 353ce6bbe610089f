/*
 * Declares a pop-up info dialog that takes a PopUpInfoModel and a callback through initDialog,
 * plus show, isShowing and dismiss for visibility.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import com.tt.ug.le.luckycat.game.PopUpInfoModel;

/**
 * 弹窗信息对话框
 *
 */
public interface IPopUpInfoDialog {

    void initDialog(PopUpInfoModel popUpInfoModel, IPopUpInfoDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface IPopUpInfoDialogCallback {

        void onOkClick(boolean findNewTabResource);

        void onCloseClick();

        void onDismiss();
    }
}
