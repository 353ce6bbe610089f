/*
 * Declares a profit reminder dialog driven by a ProfitRemindModel, whose nested callback reports
 * OK taps with a findNewTabResource flag, close taps and dismissal.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import com.tt.ug.le.luckycat.game.ProfitRemindModel;

/**
 * 收益提醒弹窗
 *
 */
public interface IProfitRemindDialog {

    void initDialog(ProfitRemindModel profitRemindModel, IProfitRemindDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface IProfitRemindDialogCallback {

        void onOkClick(boolean findNewTabResource);

        void onCloseClick();

        void onDismiss();
    }
}
