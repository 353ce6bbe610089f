/*
 * Callback told the new focus state when window focus changes.
 */
package com.bytedance.ug.product.depend.pendant.view.api;

public interface IFloatViewWindowFocusListener {
    void onWindowFocusChanged(boolean hasFocus);
}
