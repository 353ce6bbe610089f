/*
 * Declares a big red packet dialog: initDialog gives it a BigRedPacketModel and a callback that
 * reports OK taps with a flag, close taps and dismissal.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import com.tt.ug.le.luckycat.game.BigRedPacketModel;

/**
 * 大红包信息弹窗
 *
 */
public interface IBigRedPacketDialog {

    void initDialog(BigRedPacketModel bigRedPacketModel, IRedPacketDialogCallback iBigRedPacketDialogCallback);

    void show();

    boolean isShowing();

    void dismiss();

    interface IRedPacketDialogCallback {

        void onOkClick(boolean findNewTabResource);

        void onCloseClick();

        void onDismiss();
    }
}
