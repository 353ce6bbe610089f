package com.bytedance.ug.product.depend.account.api.model;

/**
 * What a login hands back to its callback.
 */
public class LoginInfo {
}
