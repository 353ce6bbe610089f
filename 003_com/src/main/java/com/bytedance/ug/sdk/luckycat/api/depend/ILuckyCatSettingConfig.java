/*
 * Host is told about settings updates, which arrive as one raw string.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

public interface ILuckyCatSettingConfig {

    void onSettingUpdate(String settings);

}
