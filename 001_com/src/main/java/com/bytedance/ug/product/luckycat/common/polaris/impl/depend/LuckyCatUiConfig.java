/*
 * Provides the SDK's UI hooks: plain and custom toasts, image loading and dialog factories. All
 * three dialog getters return null, and showToast shows a short system toast. The two custom
 * toasts inflate the luckycat_reward_toast layout, fill its views and show it centred as a custom
 * view. Reward text is built from string resources, the reward amount and the manager's coin
 * alias. Image loading is handed to LuckyCatToBManager.
 */
package com.bytedance.ug.product.luckycat.common.polaris.impl.depend;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.product.luckycat.impl.manager.LuckyCatToBManager;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.ToastContent;
import com.bytedance.ug.sdk.luckycat.api.view.IInviteCodeDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;
import com.bytedance.ug.sdk.luckycat.api.view.IProfitRemindDialog;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

public class LuckyCatUiConfig implements ILuckyCatUIConfig {

    private static final String TAG = "LuckyCatUiConfig";

    @Nullable
    @Override
    public IInviteCodeDialog getInviteCodeDialog(Activity activity) {
        return null;
    }

    @Nullable
    @Override
    public IProfitRemindDialog getProfitRemindDialog(Activity activity) {
        return null;
    }

    @Nullable
    @Override
    public IPopUpInfoDialog getPopUpDialog(Activity activity) {
        return null;
    }

    @Override
    public void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 展示奖励toast
     *
     * @param rewardMoney 激励信息
     * @param toastMsg    非空时替代默认文案的toast内容
     */
    @Override
    public void showRewardToast(Context context, RewardMoney rewardMoney, String toastMsg) {
        Logger.d(TAG, "showRewardToast");
        if (context == null) {
            Logger.d(TAG, "context is null");
            return;
        }

        if (rewardMoney == null) {
            Logger.d(TAG, "reward is null");
            return;
        }

        // The reward's content names the event. When it is empty, the default resource text is
        // used instead.
        String eventName = rewardMoney.getContent();
        if (TextUtils.isEmpty(eventName)) {
            eventName = context.getString(R.string.luckycat_award_toast_content);
        }
        int gold = rewardMoney.getAmount();
        String coinAlias = LuckyCatToBConfigManager.getInstance().getCoinAlias();
        if (TextUtils.isEmpty(coinAlias)) {
            coinAlias = context.getString(R.string.luckycat_award_coin);
        }
        // The format string resource receives eventName, the int gold and coinAlias, in that
        // order. For example, content "Check-in", amount 50 and alias "coins" fill its three
        // slots, and an alias from the manager overrides the default coin word.
        String toastText =
                String.format(context.getString(R.string.luckycat_award_toast_string), eventName,
                        gold, coinAlias);

        // A non-empty toastMsg replaces the formatted text entirely, although the formatting above
        // still runs first.
        if (!TextUtils.isEmpty(toastMsg)) {
            toastText = toastMsg;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent because the view is handed to a Toast, not
        // attached to a view hierarchy.
        View layout = inflater.inflate(R.layout.luckycat_reward_toast, null);
        TextView tv = (TextView) layout.findViewById(R.id.tv_toast_title);
        tv.setText(toastText);
        // This uses the same layout as showLuckyCatToast, but only the title view is filled here.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        Logger.d(TAG, "award toast : " + toastText);
        toast.show();
    }

    @Override
    public void showLuckyCatToast(Context context, ToastContent toastContent) {
        Logger.d(TAG, "showLuckyCatToast");
        if (context == null) {
            Logger.e(TAG, "context is null");
            return;
        }

        if (toastContent == null) {
            Logger.e(TAG, "toastContent is null");
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.luckycat_reward_toast, null);
        TextView title = (TextView) layout.findViewById(R.id.tv_toast_title);
        TextView subTitle = (TextView) layout.findViewById(R.id.tv_toast_subtitle);
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_toast_image);

        if (!TextUtils.isEmpty(toastContent.getTitle())) {
            title.setText(toastContent.getTitle());
        }

        // The subtitle is made visible only when text is present. Otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(toastContent.getSubtitle())) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(toastContent.getSubtitle());
        }
        Drawable drawable = null;
        // Image type 0 picks the coin drawable and 1 picks the double drawable. Any other type
        // leaves drawable null.
        if (toastContent.getImageType() == 0) {
            drawable =
                    context.getResources().getDrawable(R.drawable.luckycat_reward_toast_coin);
        } else if (toastContent.getImageType() == 1) {
            drawable =
                    context.getResources().getDrawable(R.drawable.luckycat_reward_toast_double);
        }

        // With an image URL, the drawable is passed to loadImage as the fallback. Without one, it
        // is shown directly, which clears the image when it is null.
        if (!TextUtils.isEmpty(toastContent.getImageUrl())) {
            loadImage(toastContent.getImageUrl(), imageView, drawable);
        } else {
            imageView.setImageDrawable(drawable);
        }

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // A display time of 0 means the short duration. Every other value, negatives included,
        // gives the long duration.
        if (toastContent.getDisplayTime() == 0) {
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void loadImage(String imageUrl, ImageView imageView, Drawable errorDrawable) {
        // The error drawable is passed along as given, so it may be null.
        LuckyCatToBManager.getInstance().loadImageView(imageUrl, imageView, errorDrawable);
    }
}
