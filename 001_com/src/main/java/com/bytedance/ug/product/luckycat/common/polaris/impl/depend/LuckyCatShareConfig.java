/*
 * Hands sharing to LuckyCatToBConfigManager with the activity and ShareInfo as given, and returns
 * the manager's boolean result to the SDK unchanged.
 */
package com.bytedance.ug.product.luckycat.common.polaris.impl.depend;

import android.app.Activity;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatShareConfig;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;

public class LuckyCatShareConfig implements ILuckyCatShareConfig {
    @Override
    public boolean share(Activity activity, ShareInfo shareInfo) {
        return LuckyCatToBConfigManager.getInstance().share(activity, shareInfo);
    }
}
