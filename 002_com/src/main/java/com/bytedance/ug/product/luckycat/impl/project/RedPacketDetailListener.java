/*
 * Click handler that asks LuckyCatToBSDK.openSchema to show the cash income page, marking the
 * entry as coming from project mode.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.model.ConfigConstants;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;

/**
 * Opens the cash income page, where red packet money is listed.
 */
final class RedPacketDetailListener implements View.OnClickListener {
    final ProjectActivity activity;

    RedPacketDetailListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity itself, not its application context, is passed to openSchema.
        LuckyCatToBSDK.openSchema(activity, new SchemaModel.Builder().setPageType(ConfigConstants.PAGE_CASH_INCOMING)
                .setEnterFrom(ConfigConstants.ENTER_FROM_PROJECT_MODE).build());
    }
}
