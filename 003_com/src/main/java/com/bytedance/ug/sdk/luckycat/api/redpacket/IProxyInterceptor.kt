/*
 * Interceptor handed a chain that exposes the URL, rewrites the URL and headers, and offers
 * request and proceed calls.
 */
package com.bytedance.ug.sdk.luckycat.api.redpacket

interface IProxyInterceptor {
    fun intercept(chain: Chain)
    interface Chain {
        fun request()
        fun proceed()
        fun mapRequest(newUrl: String, headersMap: Map<String, String>)
        fun mapHeader(headersMap: Map<String, String>)
        fun url(): String
    }
}
