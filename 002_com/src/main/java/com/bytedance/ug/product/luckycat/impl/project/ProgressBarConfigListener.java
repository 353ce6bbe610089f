/*
 * On click, asks the SDK for the progress bar config and shows the reply through the activity's
 * toast helper: the config object on success, or the error type and message on failure.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.ILuckyCatToBProgressBarConfigCallback;
import com.bytedance.ug.sdk.luckycat.api.model.ProgressBarConfig;

/**
 * Fetches the progress bar config and shows it.
 */
final class ProgressBarConfigListener implements View.OnClickListener {
    final ProjectActivity activity;

    ProgressBarConfigListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LuckyCatToBSDK.getProgressBarConfig(new ILuckyCatToBProgressBarConfigCallback() {
            @Override
            public void onSuccess(ProgressBarConfig progressBarConfig) {
                // The object is joined to the text through its toString, and a null config shows
                // as "null".
                ProjectActivity.showToast(activity, "进度条配置:" + progressBarConfig);
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                ProjectActivity.showToast(activity, "进度条配置失败: " + errorType + " " + errorMsg);
            }
        });
    }
}
