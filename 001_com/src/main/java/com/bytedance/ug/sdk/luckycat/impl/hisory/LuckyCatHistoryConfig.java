/*
 * Copies values held in three separate named preference stores into the default SharePrefHelper
 * store, under the keys that InitSettingManager reads. The constructor runs once, on the first
 * getInstance call, and takes a snapshot of five values. Later, upgrade writes only the values
 * that differ from their defaults. InitSettingManager caches init_settings in its constructor,
 * while its other getters read the store on each call. So upgrade must run before that manager is
 * first created, or the copied settings stay unseen in memory until a new settings fetch succeeds.
 */
package com.bytedance.ug.sdk.luckycat.impl.hisory;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper;

/**
 * 兼容老版本插件初始化配置历史数据处理
 */

public class LuckyCatHistoryConfig {
    private boolean mIsHadShowRedPacket;
    private String mRedPacketSetting;
    private boolean mIsUploadInviteCode;
    private String mInviteCode;
    private long mNextProfitRemindTime;
    private SharePrefHelper mHistoryAppSetting;
    private SharePrefHelper mHistoryRedPacketSetting;
    private SharePrefHelper mHistoryInvitationCodeSetting;

    private static final String KEY_INVITATION_CODE_UPLOAD_SUCCEED_FLAG = "invitation_code_upload_succeed_flag";
    private static final String KEY_INVITATION_CODE = "invitation_code";

    public static final String KEY_REDPACKET_GUIDE_HAS_SHOW = "key_redpacket_guide_has_show";
    public static final String KEY_RED_PACKET_SETTINGS = "red_packet_settings";
    public static final String KEY_NEXT_UPDATE_PROFIT_REMIND_CONFIG_TIME = "last_update_profit_remind_config_time";

    /**
     * The source stores are read only here, so upgrade never sees later writes to them. Missing
     * keys give false, an empty string or 0.
     */
    private LuckyCatHistoryConfig() {
        Context context = LuckyCatConfigManager.getInstance().getAppContext();
        mHistoryAppSetting = SharePrefHelper.getInstance(context, "polaris_setting");
        mHistoryRedPacketSetting = SharePrefHelper.getInstance(context, "red_packet");
        mHistoryInvitationCodeSetting = SharePrefHelper.getInstance(context, "invitation_code_sp");

        mIsHadShowRedPacket = mHistoryAppSetting.getPref(KEY_REDPACKET_GUIDE_HAS_SHOW, false);
        mRedPacketSetting = mHistoryRedPacketSetting.getPref(KEY_RED_PACKET_SETTINGS, "");

        mIsUploadInviteCode = mHistoryInvitationCodeSetting.getPref(KEY_INVITATION_CODE_UPLOAD_SUCCEED_FLAG, false);
        mInviteCode = mHistoryInvitationCodeSetting.getPref(KEY_INVITATION_CODE, "");

        mNextProfitRemindTime = mHistoryAppSetting.getPref(KEY_NEXT_UPDATE_PROFIT_REMIND_CONFIG_TIME, 0);
    }

    public static LuckyCatHistoryConfig getInstance() {
        return LuckyCatHistoryConfig.Singleton.sInstance;
    }

    private static class Singleton {
        private static final LuckyCatHistoryConfig sInstance = new LuckyCatHistoryConfig();
    }

    /**
     * Overwrites the target keys but never clears them or the source stores, so a second call
     * writes the same values again. A 0 remind time, empty strings and false flags are skipped,
     * which leaves any value already in the target untouched.
     */
    public void upgrade() {
        //升级收益提醒时间
        if (mNextProfitRemindTime > 0) {
            SharePrefHelper.getInstance().setPref("key_next_profit_remind_time", mNextProfitRemindTime);
        }

        //升级用户邀请码
        if (!TextUtils.isEmpty(mInviteCode)) {
            SharePrefHelper.getInstance().setPref("key_invite_code_cache", mInviteCode);
        }
        if (mIsUploadInviteCode) {
            SharePrefHelper.getInstance().setPref("key_had_upload_invite_code", true);
        }

        //升级初始配置
        if (!TextUtils.isEmpty(mRedPacketSetting)) {
            SharePrefHelper.getInstance().setPref("init_settings", mRedPacketSetting);
        }

        if (mIsHadShowRedPacket) {
            SharePrefHelper.getInstance().setPref("key_had_try_show_big_red_packet", true);
        }
    }
}
