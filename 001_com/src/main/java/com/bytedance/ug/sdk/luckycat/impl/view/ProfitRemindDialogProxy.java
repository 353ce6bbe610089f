/*
 * Connects a profit-remind dialog to LuckyCat event logging and navigation. The constructor
 * initialises the dialog with the model and an inline callback. OK and close both dismiss the
 * dialog and log events under "profit_remind". An OK click that is not intercepted opens the
 * model's friend URL, and show() displays the dialog and logs a show event.
 */
package com.bytedance.ug.sdk.luckycat.impl.view;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.view.IProfitRemindDialog;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatEvent;
import com.bytedance.ug.sdk.luckycat.impl.model.ProfitRemindModel;

public class ProfitRemindDialogProxy {
    private IProfitRemindDialog mProfitRemindDialog;
    private ProfitRemindModel mModel;

    public ProfitRemindDialogProxy(final Activity activity, ProfitRemindModel model, final IProfitRemindDialog dialog) {
        mModel = model;
        mProfitRemindDialog = dialog;

        // With a null dialog there is no callback, so no click or close events can fire. show()
        // still logs the show event.
        if (dialog != null) {
            dialog.initDialog(model, new IProfitRemindDialog.IProfitRemindDialogCallback() {
                @Override
                public void onOkClick(boolean intercept) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    LuckyCatEvent.sendOtherDialogClickEvent("profit_remind");

                    if (!intercept) {
                        // This reads the friend URL through the mModel field at click time, not
                        // through the captured parameter. Both are the same object unless mModel
                        // is reassigned.
                        LuckyCatManager.getInstance().openSchema(activity, mModel.getFriendUrl());
                    }
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onCloseClick() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    LuckyCatEvent.sendOtherDialogCloseEvent("profit_remind");
                }
            });
        }

    }

    /**
     * The show event is sent regardless of whether a dialog was provided.
     */
    public void show() {
        if (mProfitRemindDialog != null) {
            mProfitRemindDialog.show();
        }

        LuckyCatEvent.sendOtherDialogShowEvent("profit_remind");
    }

}
