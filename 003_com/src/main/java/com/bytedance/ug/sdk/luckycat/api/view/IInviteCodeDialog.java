/*
 * Declares a dialog that is prepared from an InviteCodeModel and a callback, then shown or
 * dismissed. Clicks and dismissal are reported back through that callback.
 */
package com.bytedance.ug.sdk.luckycat.api.view;

import com.bytedance.ug.sdk.luckycat.api.model.InviteCodeModel;

public interface IInviteCodeDialog {
    void initDialog(InviteCodeModel inviteCodeModel, IInviteCodeDialogCallback callback);

    void show();

    boolean isShowing();

    void dismiss();

    interface IInviteCodeDialogCallback {
        void onOkClick(boolean clickOk);
        void onCloseClick();
        void onDismiss();
    }
}
