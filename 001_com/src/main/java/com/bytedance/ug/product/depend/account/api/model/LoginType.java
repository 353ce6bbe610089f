/*
 * Login methods a caller can request; WECHAT is the only constant.
 */
package com.bytedance.ug.product.depend.account.api.model;

public enum LoginType {
    WECHAT, // 微信授权登录
}
