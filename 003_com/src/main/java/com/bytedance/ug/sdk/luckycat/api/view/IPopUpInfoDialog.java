/*
 * Declares a dialog prepared from a RedPacketPopUpInfo and a callback through initDialog, then
 * shown or dismissed, reporting OK, close and dismiss events back.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import com.bytedance.ug.sdk.luckycat.api.model.RedPacketPopUpInfo;

public interface IPopUpInfoDialog {
    void initDialog(RedPacketPopUpInfo redPacketPopUpInfo, IPopUpInfoDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface IPopUpInfoDialogCallback {
        void onOkClick(boolean clickOk);

        void onCloseClick();

        void onDismiss();
    }
}
