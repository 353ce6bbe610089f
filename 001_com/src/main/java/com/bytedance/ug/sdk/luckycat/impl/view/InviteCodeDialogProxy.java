/*
 * Connects an invite-code dialog supplied by the caller to LuckyCat event logging and schema
 * navigation. The constructor builds a callback and passes it, with the model, to the dialog's
 * initDialog. show() then displays the dialog and logs a show event. OK and close both dismiss the
 * dialog and log events under "invitation_code". Only an OK click that is not intercepted opens
 * the model's schema.
 */
package com.bytedance.ug.sdk.luckycat.impl.view;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.model.InviteCodeModel;
import com.bytedance.ug.sdk.luckycat.api.view.IInviteCodeDialog;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatEvent;

public class InviteCodeDialogProxy {
    private IInviteCodeDialog mInviteDialog;
    private IInviteCodeDialog.IInviteCodeDialogCallback mCallback;
    private InviteCodeModel mModel;
    private Activity mActivity;

    public InviteCodeDialogProxy(final Activity activity, InviteCodeModel model, final IInviteCodeDialog dialog) {
        mActivity = activity;
        mModel = model;
        mInviteDialog = dialog;

        mModel = model;
        // The OK handler reads the schema from the constructor's model parameter but opens it with
        // the mActivity field.
        mCallback = new IInviteCodeDialog.IInviteCodeDialogCallback() {
            @Override
            public void onOkClick(boolean intercept) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                LuckyCatEvent.sendOtherDialogClickEvent("invitation_code");

                // When intercept is true, navigation is skipped, but the dismissal and the click
                // event still happen.
                if (!intercept) {
                    String schema = model.getSchema();

                    LuckyCatManager.getInstance().openSchema(mActivity, schema);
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

                LuckyCatEvent.sendOtherDialogCloseEvent("invitation_code");
            }
        };
        // With a null dialog nothing is initialised, and show() only logs the show event.
        if (dialog != null) {
            dialog.initDialog(model, mCallback);
        }

    }

    public void show() {
        if (mInviteDialog != null) {
            mInviteDialog.show();
        }

        LuckyCatEvent.sendOtherDialogShowEvent("invitation_code");
    }

}
