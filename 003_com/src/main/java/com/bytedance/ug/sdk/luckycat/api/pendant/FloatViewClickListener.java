/*
 * Receives floating view clicks with a full-draw flag and source page.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant;

public interface FloatViewClickListener {
    void onFloatViewClick(boolean isFullDraw, String fromPage);
}
