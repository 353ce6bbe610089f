/*
 * Static entry point for the host app: every method except getIsGoldPendant forwards its arguments
 * unchanged to the LuckyCatToBManager singleton and returns that call's result, while
 * getIsGoldPendant reads LuckyCatSettingsManager.INSTANCE directly. The class holds no state, so
 * any ordering or threading rules belong to the manager. Only init adds handling of its own: a
 * failure is logged and reported as an event before being rethrown. Most queries return void and
 * deliver results through the callback interface passed in.
 */
package com.bytedance.ug.product.luckycat.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;
import com.bytedance.ug.product.luckycat.impl.event.LuckyCatEvent;
import com.bytedance.ug.product.luckycat.impl.manager.LuckyCatToBManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IConsumeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetFriendListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetProfitInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWalletInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawPageListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ILuckyCatToBProgressBarConfigCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPostInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IQueyTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestIdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IWithdrawCallback;
import com.bytedance.ug.sdk.luckycat.api.model.ConsumeTask;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.ProfitType;
import com.bytedance.ug.sdk.luckycat.api.model.QueryTaskParams;
import com.bytedance.ug.sdk.luckycat.api.model.RewardTask;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawParams;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import org.json.JSONObject;

public class LuckyCatToBSDK {

    /**
     * Any Throwable from the manager, including an Error, is logged under the tag alralin-luckycat
     * and sent to LuckyCatEvent.sendInitErrorEvent as its toString() text before leaving this
     * method.
     */
    public static void init(Application app, LuckyCatToBConfig config) {
        try {
            LuckyCatToBManager.getInstance().init(app, config);
        } catch (Throwable t) {
            Logger.d("alralin-luckycat", t.getMessage(), t);
            LuckyCatEvent.sendInitErrorEvent(t.toString());
            // Rethrowing keeps the failure visible to the caller; it compiles without a throws
            // clause because the try body throws no checked exception.
            throw t;
        }
    }

    public static void openLuckCatProjectMode(Activity activity) {
        LuckyCatToBManager.getInstance().openLuckCatProjectMode(activity);
    }

    /**
     * did and iid pass through after a debug log line; nothing at this layer checks them for null
     * or empty.
     */
    public static void onConfigUpdate(String did, String iid) {
        Logger.d("luckycat", "LuckyCatSDK onConfigUpdate call");
        LuckyCatToBManager.getInstance().onConfigUpdate(did, iid);
    }

    /**
     * Sleep and wake are separate manager queries; this layer does not derive one from the other.
     */
    public static boolean isLuckyCatSleep() {
        return LuckyCatToBManager.getInstance().isLuckyCatSleep();
    }

    public static boolean isLuckyCatWake() {
        return LuckyCatToBManager.getInstance().isLuckyCatWake();
    }

    public static void getWalletInfo(MoneyType moneyType, IGetWalletInfoCallback callback) {
        LuckyCatToBManager.getInstance().getWalletInfo(moneyType, callback);
    }

    public static void showLuckyCatInfoDialog(Activity activity) {
        LuckyCatToBManager.getInstance().showLuckyCatInfoDialog(activity);
    }

    /**
     * Takes a plain Context and no extra JSON string, unlike IAccountConfig.login, which takes an
     * Activity and a gdExtJson string.
     */
    public static void login(Context context, LoginType loginType, ILoginCallback callback) {
        LuckyCatToBManager.getInstance().login(context, loginType, callback);
    }

    /**
     * pageSize and cursor pass through unvalidated; getWithdrawInfoList and getFriendList take the
     * same paging pair.
     */
    public static void getProfitInfoList(ProfitType profitType, int pageSize, String cursor, IGetProfitInfoListCallback callback) {
        LuckyCatToBManager.getInstance().getProfitInfoList(profitType, pageSize, cursor, callback);
    }

    public static void getWithdrawInfoList(int pageSize, String cursor, IGetWithdrawInfoListCallback callback) {
        LuckyCatToBManager.getInstance().getWithdrawInfoList(pageSize, cursor, callback);
    }

    public static void getWithdrawPageData(IGetWithdrawPageListCallback callback) {
        LuckyCatToBManager.getInstance().getWithdrawPageData(callback);
    }

    public static void getWithdrawInfo(String withdrawId, IGetWithdrawInfoCallback callback) {
        LuckyCatToBManager.getInstance().getWithdrawInfo(withdrawId, callback);
    }

    public static void withdraw(WithdrawParams withdrawParams, IWithdrawCallback callback) {
        LuckyCatToBManager.getInstance().withdraw(withdrawParams, callback);
    }

    public static void getRequestId(IRequestIdCallback callback) {
        LuckyCatToBManager.getInstance().getRequestId(callback);
    }

    public static void queryTaskReward(QueryTaskParams task, IQueyTaskCallback callback) {
        LuckyCatToBManager.getInstance().queryTaskReward(task, callback);
    }

    public static void getTaskReward(RewardTask task, IGetRewardTaskCallback callback) {
        LuckyCatToBManager.getInstance().getTaskReward(task, callback);
    }

    /**
     * Calls the same manager method as consumeTask below, so the two public names behave
     * identically.
     */
    public static void consumeReward(ConsumeTask consumeTask, IConsumeTaskCallback callback) {
        LuckyCatToBManager.getInstance().consumeTask(consumeTask, callback);
    }

    public static void getInviteCode(IGetInviteCodeCallback iGetInviteCodeCallback) {
        LuckyCatToBManager.getInstance().getInviteCode(iGetInviteCodeCallback);
    }

    public static void postInviteCode(String inviteCode, IPostInviteCodeCallback iPostInviteCodeCallback) {
        LuckyCatToBManager.getInstance().postInviteCode(inviteCode, iPostInviteCodeCallback);
    }

    public static void getFriendList(int pageSize, String cursor, IGetFriendListCallback iGetFriendListCallback) {
        LuckyCatToBManager.getInstance().getFriendList(pageSize, cursor, iGetFriendListCallback);
    }

    /**
     * Same manager call as consumeReward.
     */
    public static void consumeTask(ConsumeTask consumeTask, IConsumeTaskCallback callback) {
        LuckyCatToBManager.getInstance().consumeTask(consumeTask, callback);
    }

    /**
     * Returns whatever ITaskTabFragment the manager supplies; no null check is added here.
     */
    public static ITaskTabFragment getTaskTabFragment() {
        return LuckyCatToBManager.getInstance().getTaskTabFragment();
    }

    /**
     * Only returns the manager's verdict on the string and opens nothing; openSchema does the
     * opening.
     */
    public static boolean isLuckyCatSchema(String schema) {
        return LuckyCatToBManager.getInstance().isLuckyCatSchema(schema);
    }

    /**
     * The overloads accept a raw schema string or a SchemaModel, and each returns the manager's
     * boolean unchanged.
     */
    public static boolean openSchema(Context context, String schema) {
        return LuckyCatToBManager.getInstance().openSchema(context, schema);
    }

    public static boolean openSchema(Context context, SchemaModel schemaModel) {
        return LuckyCatToBManager.getInstance().openSchema(context, schemaModel);
    }

    /**
     * Login state and the new-user flag reach the manager through two separate calls.
     */
    public static void onAccountRefresh(boolean isLogin) {
        LuckyCatToBManager.getInstance().onAccountRefresh(isLogin);
    }

    public static void onAccountRefreshIsNewUser(boolean isNewUser) {
        LuckyCatToBManager.getInstance().onAccountRefreshIsNewUser(isNewUser);
    }

    /**
     * key and data are handed over as given, with no copy or check of the JSONObject here.
     */
    public static void getReward(String key, JSONObject data, IGetRewardCallback callback) {
        LuckyCatToBManager.getInstance().getReward(key, data, callback);
    }

    public static void getProgressBarConfig(ILuckyCatToBProgressBarConfigCallback callback) {
        LuckyCatToBManager.getInstance().getProgressBarConfig(callback);
    }

    /**
     * 尝试展示大红包弹窗
     * @param callback 回调
     */
    public static boolean tryShowBigRedPacket(Activity activity, IDialogCallback callback) {
        // The activity and callback go to the manager together, and its boolean is returned as is.
        return LuckyCatToBManager.getInstance().tryShowBigRedPacket(activity, callback);
    }

    /**
     * Unlike every other method, this reads LuckyCatSettingsManager.INSTANCE instead of going
     * through LuckyCatToBManager.
     */
    public static boolean getIsGoldPendant() {
         return LuckyCatSettingsManager.INSTANCE.getIsGoldPendant();
    }

}
