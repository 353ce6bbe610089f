/*
 * Host-supplied HTTP GET with a timeout, plus a URL prefix string.
 */
package com.bytedance.ug.sdk.stepcounter.api.dpend;

public interface IPedometerNetworkConfig {

    String executeGet(int timeout, String url) throws Exception;
    String getUrlPrefix();
}
