/*
 * Declares the SDK_APP_ID string constant, which is implicitly public, static and final.
 */
package com.bytedance.ug.sdk.luckycat.api;

public interface SDK {
    String SDK_APP_ID = "YOUR_SDK_APP_ID";
}
