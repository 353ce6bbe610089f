/*
 * Supplies the lucky-cat SDK with its dialogs, red-packet activity and toasts. Each dialog factory
 * returns a new dialog for a non-null activity and null otherwise. getPopUpDialog always returns
 * null. The toast methods skip null input and build reward text from the RewardMoney, the
 * manager's coin alias and string resources.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.R;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.view.IBigRedPacketDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IInviteCodeDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IProfitRemindDialog;
import com.bytedance.ug.sdk.luckycat.library.ui.redpacket.RedPacketActivity;

public final class LuckyCatUiConfig implements ILuckyCatUIConfig {
    private static final String TAG = "LuckyCatUiConfig";

    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig
    @Nullable
    public final IBigRedPacketDialog getRedPacketDialog(Activity activity) {
        if (activity == null) {
            return null;
        }
        // A new dialog is created on every call; nothing is cached per activity.
        return new RedPacketDialog(activity);
    }

    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig
    @Nullable
    public final Class<?> getRedPacketActivity() {
        return RedPacketActivity.class;
    }

    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig
    @Nullable
    public final IInviteCodeDialog getInviteCodeDialog(Activity activity) {
        if (activity == null) {
            return null;
        }
        return new InviteCodeDialog(activity);
    }

    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig
    @Nullable
    public final IProfitRemindDialog getProfitRemindDialog(Activity activity) {
        if (activity == null) {
            return null;
        }
        return new ProfitRemindDialog(activity);
    }

    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig
    @Nullable
    public final IPopUpInfoDialog getPopUpDialog(Activity activity) {
        return null;
    }

    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig
    @Nullable
    public final void showToast(Context context, String str) {
        // Shown with Toast.LENGTH_SHORT; null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(str)) {
            return;
        }
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    @Override // com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig
    @Nullable
    public final void showRewardToast(Context context, RewardMoney rewardMoney) {
        LuckyCatLogger.debug(TAG, "showRewardToast");
        // Each null case is only logged, and no toast is shown.
        if (context == null) {
            LuckyCatLogger.debug(TAG, "context is null");
        } else if (rewardMoney == null) {
            LuckyCatLogger.debug(TAG, "reward is null");
        } else {
            String title = rewardMoney.getContent();
            // An empty reward content falls back to the luckycat_award_toast_content resource.
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.luckycat_award_toast_content);
            }
            int amount = rewardMoney.getAmount();
            String coinAlias = LuckyCatToBConfigManager.getInstance().getCoinAlias();
            // An empty alias from the manager falls back to the luckycat_award_coin resource.
            if (TextUtils.isEmpty(coinAlias)) {
                coinAlias = context.getString(R.string.luckycat_award_coin);
            }
            // The template receives title, amount and alias in that order. For example, amount 50
            // with no content and no alias fills it with the resource title, 50 and the resource
            // coin name.
            String format = String.format(context.getString(R.string.luckycat_award_toast_string), title, Integer.valueOf(amount), coinAlias);
            LuckyCatLogger.debug(TAG, "award toast : " + format);
            Toast.makeText(context, format, Toast.LENGTH_SHORT).show();
        }
    }
}
