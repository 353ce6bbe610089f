/*
 * Declares a dialog prepared from a ProfitRemindModel and a callback through initDialog, then
 * shown or dismissed, reporting OK, close and dismiss events back.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import com.bytedance.ug.sdk.luckycat.api.model.ProfitRemindModel;

public interface IProfitRemindDialog {
    void initDialog(ProfitRemindModel profitRemindModel, IProfitRemindDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface IProfitRemindDialogCallback {
        void onOkClick(boolean clickOk);
        void onCloseClick();
        void onDismiss();
    }
}
