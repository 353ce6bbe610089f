package com.bytedance.ug.sdk.luckycat.impl.common_done_dialog

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 通用领奖弹窗数据对象
 */
@Parcelize
data class CommonDoneModel(
        // 奖励No
        val rewardNo: Int = 0,
        // 奖励提示
        val rewardTips: String = "",
        // 奖励类型
        val rewardType: String = "",
        // 奖励金额
        val rewardAmount: Int = 0,

        // 是否展示激励视频
        val showAd: Boolean = false,
        // 激励视频奖励金额
        val adAmount: Int = 0,
        // 激励视频RIT
        val adRit: Int = 0,
        // 激励视频taskKey
        val adTaskKey: String = "",

        // 优质作者展示按钮
        val displayBtn: String = "",
        // 优质作者/新人楼展示标签
        val displayTag: String = "",
        // 优质新人倍增看广告标题1
        val displayTitleFirst: String = "",
        // 优质新人倍增看广告标题2
        val displayTitleSecond: String = "",
        // 优质新人倍增底部banner标题
        val displayBottomBtn: String = "",
        // 优质新人倍增底部banner跳转链接
        val bottomBtnSchema: String = "",

        // 答题楼显示提现文案
        val withdrawDisplay: String = "",
        // 答题楼提现taskKey
        val withdrawKey: String = "",
        // 答题楼奖励金额
        val withdrawAmount: Int = 0
) : Parcelable
