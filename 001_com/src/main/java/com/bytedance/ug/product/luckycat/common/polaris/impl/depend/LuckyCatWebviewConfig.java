/*
 * Holds a webview instance and a precreate flag set at construction, and returns them unchanged
 * from TTwebview and isNeedPrecreate.
 */
package com.bytedance.ug.product.luckycat.common.polaris.impl.depend;

import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatWebviewConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ITTWebview;

public class LuckyCatWebviewConfig implements ILuckyCatWebviewConfig {

    private boolean mIsNeedPrecreate;

    /**
     * Holds the ITTWebview passed to the constructor. TTwebview returns a null value as is.
     */
    private ITTWebview mIsTTwebview;

    public LuckyCatWebviewConfig(ITTWebview mIsTTwebview, boolean mIsNeedPrecreate) {
        this.mIsTTwebview = mIsTTwebview;
        this.mIsNeedPrecreate = mIsNeedPrecreate;
    }

    @Override
    public ITTWebview TTwebview() {
        return mIsTTwebview;
    }

    @Override
    public boolean isNeedPrecreate() {
        return mIsNeedPrecreate;
    }

}
