/*
 * A single method that supplies the current page as a string.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant;

/**
 * 提供获取page的接口
 */
public interface PageProvider {
    String getPage();
}
