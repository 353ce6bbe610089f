/*
 * Receives a login outcome: onSuccess with a LoginInfo, or onFailed with a LoginError.
 */
package com.bytedance.ug.product.depend.account.api.callback;

import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;

public interface ILoginCallback {
    void onSuccess(LoginInfo loginInfo);

    void onFailed(LoginError error);
}
