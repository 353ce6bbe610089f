/*
 * Provides an ILuckyCatService that does nothing: apart from the three version getters, every
 * method ignores its arguments and either returns nothing or returns null, false or zero. No state
 * is kept, so register and unregister calls leave nothing behind and call order does not matter.
 * Callbacks passed to any method are never invoked, so a caller waiting on one gets no reply. The
 * version getters read LuckyCatSDK's static fields at call time. When this class is the registered
 * service, LuckyCatSDK's plugin getters therefore return the same values as their own fallbacks.
 */
package com.bytedance.ug.sdk.luckycat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.bytedance.ug.sdk.luckycat.api.ILuckyCatService;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.ICheckRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ICommonListenerCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ICpmCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetNoticeInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardOneTimeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGoRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestCommonCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardChangeListener;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskRewardListener;
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatConfig;
import com.bytedance.ug.sdk.luckycat.api.custom_task.IMultiTimeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.custom_task.IOneTimeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.custom_task.IUpdateMultiTimeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.custom_task.IUpdateOneTimeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskExtra;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;
import com.bytedance.ug.sdk.luckycat.api.new_pendant.IPendantView;
import com.bytedance.ug.sdk.luckycat.api.new_pendant.IPendantViewCreatedCallback;
import com.bytedance.ug.sdk.luckycat.api.new_pendant.PendantConfig;
import com.bytedance.ug.sdk.luckycat.api.pendant.IFloatPendantView;
import com.bytedance.ug.sdk.luckycat.api.push.AbsPushCallback;
import com.bytedance.ug.sdk.luckycat.api.redpacket.IRedCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskEntrance;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class DefaultLuckyCatService implements ILuckyCatService {
    @Override
    public void onSettingData(@NotNull JSONObject settings) {

    }

    @Override
    public void onAccountRefresh(boolean loggedIn) {

    }

    @Override
    public void setIsNewUser(boolean newUser) {

    }

    @NotNull
    @Override
    public IFloatPendantView createPendantView(@NotNull Context context, @NotNull String page) {
        // Returns null for every context and page, so no pendant view is created.
        return null;
    }

    @Override
    public void startPendantView(@NotNull String tag) {

    }

    @Override
    public void stopPendantView(@NotNull String tag) {

    }

    @Override
    public boolean isPendantTaskDone() {
        // Reports the pendant task as not done on every call, since no task state is tracked.
        return false;
    }

    @Override
    public int getArticleNotifyDuration() {
        // Zero is returned whatever settings arrive, because onSettingData stores nothing; the
        // video duration getter below does the same.
        return 0;
    }

    @Override
    public int getVideoNotifyDuration() {
        return 0;
    }

    @Nullable
    @Override
    public JSONObject getRedDotData() {
        // Null is the only result, as startRedDot below does nothing and no red-dot data exists.
        return null;
    }

    @Override
    public void startRedDot() {

    }

    /**
     * Keeps neither the application nor the config, so nothing later depends on init having run
     * first.
     */
    @Override
    public void init(@NotNull Application application, @NotNull LuckyCatConfig luckyCatConfig) {

    }

    /**
     * The intent is never passed on to eventHandler, so the handler receives no callbacks from
     * here.
     */
    @Override
    public void handleWXIntent(@NotNull Context context, @NotNull Intent intent, @NotNull IWXAPIEventHandler eventHandler) {

    }

    @NotNull
    @Override
    public ITaskTabFragment getTaskTabFragment() {
        // Null is returned on every call; no fragment is ever built.
        return null;
    }

    @Override
    public void tryShowRedPacket(@NotNull Context context, @Nullable IRedCallback redCallback) {

    }

    /**
     * updateCallback is never called, so the done state is not recorded for any step or extra.
     */
    @Override
    public void updateOneTimeTaskDone(@NotNull String taskKey, boolean showToast, @NotNull IUpdateOneTimeTaskCallback updateCallback, int step, @NotNull TaskExtra taskExtra) {

    }

    @Override
    public void getOneTimeTaskStatus(@NotNull String taskKey, @NotNull IOneTimeTaskCallback statusCallback) {

    }

    @Override
    public void getMultiTimeTaskProgress(@NotNull String taskKey, @NotNull IMultiTimeTaskCallback progressCallback) {

    }

    @Override
    public void updateTaskProgress(@NotNull String taskKey, boolean showToast, int progress, @NotNull IUpdateMultiTimeTaskCallback updateCallback) {

    }

    @Override
    public void updateMultiTimeTask(@NotNull String taskKey, boolean showToast, int progress, @NotNull IUpdateMultiTimeTaskCallback updateCallback, @NotNull TaskExtra taskExtra) {

    }

    /**
     * No listener list is kept, so the matching unregister call has nothing to remove.
     */
    @Override
    public void registerTaskRewardListener(@NotNull ITaskRewardListener rewardListener) {

    }

    @Override
    public void unregisterTaskRewardListener(@NotNull ITaskRewardListener rewardListener) {

    }

    @Override
    public void registerRewardQueryListener(@NotNull IRewardChangeListener changeListener) {

    }

    @Override
    public void unregisterRewardQueryListener(@NotNull IRewardChangeListener changeListener) {

    }

    /**
     * rewardCallback gets neither onSuccess nor onFailed.
     */
    @Override
    public void queryCurrentReward(@NotNull IGetRewardOneTimeCallback rewardCallback) {

    }

    @Override
    public void queryNoticeInfo(@NotNull IGetNoticeInfoCallback noticeCallback) {

    }

    @Override
    public void registerCpmListener(@NotNull ICpmCallback cpmCallback) {

    }

    @Override
    public void unregisterCpmListener() {

    }

    @Override
    public void updateOneTimeTaskDoneByExtra(@NotNull String taskKey, boolean showToast, @NotNull TaskExtra taskExtra, @NotNull IUpdateOneTimeTaskCallback updateCallback) {

    }

    @Override
    public void updateTaskProgressByExtra(@NotNull String taskKey, boolean showToast, int progress, @NotNull TaskExtra taskExtra, @NotNull IUpdateMultiTimeTaskCallback updateCallback) {

    }

    /**
     * requestType and params are dropped, and requestCallback never hears back.
     */
    @Override
    public void requestCommon(@NotNull String requestType, @NotNull JSONObject params, @NotNull IRequestCommonCallback requestCallback) {

    }

    @Override
    public void registerCommonListener(@NotNull ICommonListenerCallback listenerCallback) {

    }

    @Override
    public void unregisterCommonListener() {

    }

    @NotNull
    @Override
    public ITaskEntrance getTaskEntrance(@NotNull Activity activity, @NotNull String taskKey) {
        // Null is returned for every activity and task key.
        return null;
    }

    @Override
    public void checkTaskReward(@NotNull String taskKey, @NotNull ICheckRewardCallback checkCallback) {

    }

    @Override
    public void goReward(@NotNull Context context, @NotNull SchemaModel schemaModel, @NotNull IGoRewardCallback goRewardCallback) {

    }

    @Override
    public void tryShowPush(@NonNull Activity activity, @Nullable AbsPushCallback pushCallback) {

    }

    @Override
    public boolean openSchema(@NotNull Context context, @NotNull String schema) {
        // Both openSchema overloads return false, whatever schema string or model is given.
        return false;
    }

    @Override
    public boolean openSchema(@NotNull Context context, @NotNull SchemaModel schemaModel) {
        return false;
    }

    /**
     * The tokens are not stored, so clearWXTokenCache below has nothing to clear.
     */
    @Override
    public void transmitWxTokenToSDK(@Nullable String accessToken, @Nullable String refreshToken, @Nullable String openId) {

    }

    @Override
    public void preloadWebview() {

    }

    @Override
    public int getVersionCode() {
        // Reads the static field at call time, giving 1160 unless it has been reassigned.
        return LuckyCatSDK.VERSION_CODE;
    }

    @NotNull
    @Override
    public String getVersionName() {
        return LuckyCatSDK.VERSION_NAME;
    }

    @NotNull
    @Override
    public String getVersionNameShort() {
        return LuckyCatSDK.VERSION_NAME_SHORT;
    }

    @Override
    public void clearWXTokenCache() {

    }

    /**
     * createdCallback is never invoked, so no pendant view of type T is delivered.
     */
    @Override
    public <T extends IPendantView> void createPendantView(@NotNull PendantConfig pendantConfig, @NotNull IPendantViewCreatedCallback<T> createdCallback) {

    }
}
