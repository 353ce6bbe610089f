/*
 * On click, starts a rewarded video through the config manager singleton, using the activity's
 * queryAdRit value and null as the third argument. It then shows the reward result code, or the
 * error code and message, through the activity's toast helper.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData;

/**
 * Plays a rewarded video through the host's ad config, with the ad rit typed in the query section.
 */
final class ExcitingVideoAdListener implements View.OnClickListener {
    final ProjectActivity activity;

    ExcitingVideoAdListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // queryAdRit is passed as it stands, and no empty check is made before this call.
        LuckyCatToBConfigManager.getInstance().startExcitingVideoAdV2(activity, activity.queryAdRit, null, new IRewardVideoAdCallback() {
            @Override
            public void onRewardSuccess(RewardData rewardData) {
                ProjectActivity.showToast(activity, "激励视频: result_code=" + rewardData.getResultCode());
            }

            @Override
            public void onRewardFail(int errorCode, String errorMsg, int sdkErrorCode) {
                ProjectActivity.showToast(activity, "激励视频失败: " + errorCode + " " + errorMsg);
            }
        });
    }
}
