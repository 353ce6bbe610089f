/*
 * Forwards the SDK's share request and its success result to LuckyCatToBConfigManager.share.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatShareConfig;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;

public final class LuckyCatShareConfig implements ILuckyCatShareConfig {
    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatShareConfig
    public final boolean share(Activity activity, ShareInfo shareInfo) {
        return LuckyCatToBConfigManager.getInstance().share(activity, shareInfo);
    }
}
