package com.bytedance.ug.sdk.luckycat.api.new_pendant;

import android.view.View;

/**
 * 悬浮按钮接口
 */
public interface IPendantView {
    /**
     * 返回悬浮按钮的实际View
     *
     * @return 悬浮按钮的实际View
     */
    View getView();
}
