/*
 * Contract for a dialog built from profit remind data. initDialog takes that data plus a callback,
 * which is told of OK clicks (with an isShowSNSDialog flag), close clicks and dismissal.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import com.bytedance.ug.sdk.luckycat.impl.model.ProfitRemindModel;

public interface IProfitRemindDialog {

    void initDialog(ProfitRemindModel profitRemindInfo, IProfitRemindDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface IProfitRemindDialogCallback {
        void onOkClick(boolean isShowSNSDialog);

        void onCloseClick();

        void onDismiss();
    }
}
