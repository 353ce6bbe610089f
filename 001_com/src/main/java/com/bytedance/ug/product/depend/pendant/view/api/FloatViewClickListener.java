/*
 * Callback for floating view clicks, given a dialog flag and scene.
 */
package com.bytedance.ug.product.depend.pendant.view.api;

public interface FloatViewClickListener {
    void onFloatViewClick(boolean isDialog, String scene);
}
