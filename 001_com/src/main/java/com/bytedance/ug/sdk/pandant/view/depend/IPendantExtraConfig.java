/*
 * Supplies extra host settings to the pendant as one JSON object.
 */
package com.bytedance.ug.sdk.pandant.view.depend;

import org.json.JSONObject;

/**
 * @Description 额外配置，一些可能需要的额外依赖在这里
 */
public interface IPendantExtraConfig {

    JSONObject getExtraConfig();
}
