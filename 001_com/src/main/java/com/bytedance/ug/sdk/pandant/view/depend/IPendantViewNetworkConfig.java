/*
 * Host network contract: a URL prefix, plus GET and POST calls that each take a maxLength and
 * return the response as text.
 */
package com.bytedance.ug.sdk.pandant.view.depend;

import org.json.JSONObject;

public interface IPendantViewNetworkConfig {
    String getUrlPrefix();

    String executeGet(int maxLength, String url) throws Exception;

    String executePost(int maxLength, String url, JSONObject json) throws Exception;
}
