/*
 * Converts between dp, sp and pixels, reads the status bar height, and adjusts view visibility and
 * touch area. dip2Px uses the given context's display metrics. px2dip and sp2px use
 * Resources.getSystem(), the system's metrics, which can differ from an app's own configuration.
 */
package com.bytedance.ug.sdk.luckycat.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Unit conversions and view helpers.
 */
public class UIUtils {

    public static float dip2Px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float px2dip(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int sp2px(float sp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 sp at a scaled
        // density of 2.75 is 27.5, which gives 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name. getIdentifier gives 0 when it is absent, and the
        // method then returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Grows the touch area of the view by the given pixels on each side.
     */
    public static void expandViewTouchDelegate(final View view, final int extra) {
        // The view must already be attached to a parent. A parent that is not a View makes this
        // cast throw.
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted so the hit rect is read after layout. A parent holds only one TouchDelegate, so a
        // later call for a sibling replaces this one.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                // Negative insets grow the rect: an extra of 20 turns a 100x100 hit rect into
                // 140x140.
                bounds.inset(-extra, -extra);
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
