/*
 * Enum with two container type constants, H5 and PRE_RENDER.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

public enum ContainerType {
    H5,PRE_RENDER
}
