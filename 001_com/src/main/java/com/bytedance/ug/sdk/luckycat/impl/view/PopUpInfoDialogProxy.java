/*
 * Connects a red-packet pop-up dialog to LuckyCat event logging and navigation. The constructor
 * gives the dialog its info and an inline callback. OK and close both dismiss the dialog and log
 * events under "pop_up". An OK click that is not intercepted opens info.redirectUrl, and show()
 * logs a show event after displaying the dialog.
 */
package com.bytedance.ug.sdk.luckycat.impl.view;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatEvent;
import com.bytedance.ug.sdk.luckycat.impl.model.RedPacketPopUpInfo;

public class PopUpInfoDialogProxy {
    private IPopUpInfoDialog mPopUpInfoDialog;
    private RedPacketPopUpInfo mInfo;

    public PopUpInfoDialogProxy(final Activity activity, RedPacketPopUpInfo info, final IPopUpInfoDialog dialog) {
        mInfo = info;
        mPopUpInfoDialog = dialog;

        if (dialog != null) {
            // The callback is handed straight to initDialog and is not stored, so the proxy keeps
            // no reference to it.
            dialog.initDialog(info, new IPopUpInfoDialog.IPopUpInfoDialogCallback() {
                @Override
                public void onOkClick(boolean intercept) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    LuckyCatEvent.sendOtherDialogClickEvent("pop_up");

                    if (!intercept) {
                        // redirectUrl is read when OK is clicked, so it reflects the info object's
                        // state at click time, not at construction.
                        LuckyCatManager.getInstance().openSchema(activity, info.redirectUrl);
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

                    LuckyCatEvent.sendOtherDialogCloseEvent("pop_up");
                }
            });
        }

    }

    /**
     * The show event is logged even when the dialog is null and nothing appears on screen.
     */
    public void show() {
        if (mPopUpInfoDialog != null) {
            mPopUpInfoDialog.show();
        }

        LuckyCatEvent.sendOtherDialogShowEvent("pop_up");
    }

}
