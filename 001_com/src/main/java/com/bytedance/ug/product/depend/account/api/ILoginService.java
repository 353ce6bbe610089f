/*
 * Starts a login whose outcome arrives through the given ILoginCallback.
 */
package com.bytedance.ug.product.depend.account.api;

import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;

public interface ILoginService {
    void login(ILoginCallback iLoginCallback);
}
