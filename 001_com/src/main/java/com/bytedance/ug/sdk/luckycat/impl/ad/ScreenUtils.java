/*
 * Reads the screen width in pixels and converts pixels to dp, both from the context's display
 * metrics.
 */
package com.bytedance.ug.sdk.luckycat.impl.ad;

import android.content.Context;

public class ScreenUtils {

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * For example, 300 px at density 2.0 gives 150 dp.
     */
    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
