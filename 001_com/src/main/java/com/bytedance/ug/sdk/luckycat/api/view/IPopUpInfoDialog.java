/*
 * Contract for a dialog built from red packet pop-up data. initDialog takes that data plus a
 * callback, which is told of OK clicks (with an isShowSNSDialog flag), close clicks and dismissal.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import com.bytedance.ug.sdk.luckycat.impl.model.RedPacketPopUpInfo;

public interface IPopUpInfoDialog {

    void initDialog(RedPacketPopUpInfo popUpInfo, IPopUpInfoDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface IPopUpInfoDialogCallback {
        void onOkClick(boolean isShowSNSDialog);

        void onCloseClick();

        void onDismiss();
    }
}
