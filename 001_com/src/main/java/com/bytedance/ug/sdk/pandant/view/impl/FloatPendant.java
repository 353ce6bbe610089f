/*
 * Lazily creates one shared pendant service and builds pendant views through it. The String
 * overload wraps the page name in a PageProvider that always returns that name.
 */
package com.bytedance.ug.sdk.pandant.view.impl;

import android.content.Context;

import com.bytedance.ug.product.depend.pendant.view.api.IFloatPendantView;
import com.bytedance.ug.product.depend.pendant.view.api.PageProvider;
import com.bytedance.ug.sdk.pandant.view.IFloatPendantService;

public class FloatPendant {

    private static IFloatPendantService sInstance;

    public static IFloatPendantView createNew(Context context, final String page) {
        return getService().createNewPendant(context, new PageProvider() {
            @Override
            public String getPage() {
                return page;
            }
        });
    }

    public static IFloatPendantView createNew(Context context, PageProvider pageProvider) {
        return getService().createNewPendant(context, pageProvider);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from each creating a FloatPendantServiceImpl.
     */
    public static IFloatPendantService getService() {
        if (sInstance == null) {
            synchronized (FloatPendant.class) {
                if (sInstance == null) {
                    sInstance = new FloatPendantServiceImpl();
                }
            }
        }
        return sInstance;
    }

}
