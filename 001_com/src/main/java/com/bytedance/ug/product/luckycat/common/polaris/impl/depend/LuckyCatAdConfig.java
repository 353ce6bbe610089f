/*
 * startExcitingVideoAdV2 and loadExcitingVideoAd each forward their context, request info, JSON
 * extras and reward callback unchanged to the matching method of LuckyCatToBConfigManager.
 */
package com.bytedance.ug.product.luckycat.common.polaris.impl.depend;

import android.content.Context;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatADConfig;

import org.json.JSONObject;

public class LuckyCatAdConfig implements ILuckyCatADConfig {
    @Override
    public void startExcitingVideoAdV2(Context context, String requestInfo, JSONObject jsonObject, IRewardVideoAdCallback rewardVideoAdCallback) {
        // Nothing is checked here, so null arguments reach the manager as given.
        LuckyCatToBConfigManager.getInstance().startExcitingVideoAdV2(context, requestInfo, jsonObject, rewardVideoAdCallback);
    }

    @Override
    public void loadExcitingVideoAd(Context context, String requestInfo, JSONObject jsonObject, IRewardVideoAdCallback rewardVideoAdCallback) {
        LuckyCatToBConfigManager.getInstance().loadExcitingVideoAd(context, requestInfo, jsonObject, rewardVideoAdCallback);
    }
}
