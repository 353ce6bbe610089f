package com.bytedance.ug.sdk.luckycat.api.new_pendant

import android.content.Context

/**
 * 挂件的配置类
 *
 * @param context 上下文
 *
 */
open class PendantConfig(
    open val context: Context
)
