/*
 * Single method through which an object reports whether it is a TTwebview.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

public interface ITTWebview {

    boolean isTTwebview();
}
