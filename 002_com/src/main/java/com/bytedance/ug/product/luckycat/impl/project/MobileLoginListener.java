/*
 * On click, asks the manager singleton for the host's account service and, when one is set, has it
 * open its login screen over the activity.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.luckycat.impl.manager.LuckyCatToBManager;

/**
 * Opens the host's login screen (phone number login).
 */
final class MobileLoginListener implements View.OnClickListener {
    final ProjectActivity activity;

    MobileLoginListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IAccountConfig accountService = LuckyCatToBManager.getInstance().getAccountService();
        // With no account service, the click does nothing and shows no message.
        if (accountService != null) {
            accountService.startLoginActivity(activity);
        }
    }
}
