@file:JvmName("ITaskDoneCallbackKt")

package com.bytedance.ug.sdk.luckycat.api.custom_task

/**
 * 页面领取方式
 */
const val RECEIVE_METHOD_PAGE = "page"

/**
 * 立即领取方式
 */
const val RECEIVE_METHOD_IMMEDIACY = "immediacy"
