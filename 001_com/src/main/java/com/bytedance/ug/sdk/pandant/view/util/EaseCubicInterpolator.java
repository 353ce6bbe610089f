/*
 * Cubic Bezier easing. getInterpolation inverts the curve's x by bisection to find the parameter
 * t, then returns y at that t. The control points start at (0,0), which gives the straight line y
 * = x until a subclass sets them.
 */
package com.bytedance.ug.sdk.pandant.view.util;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * A cubic Bezier easing from (0,0) to (1,1) through two control points that subclasses set.
 */
public class EaseCubicInterpolator implements Interpolator {

    private static final int ACCURACY = 4096;

    protected PointF mControlPoint1 = new PointF();
    protected PointF mControlPoint2 = new PointF();

    @Override
    public float getInterpolation(float input) {
        float t = input;
        // find t whose bezier x equals input, by bisection
        float low = 0f;
        float high = 1f;
        // Each step halves the interval, so the 1e-5 width stops the loop after 17 steps, far
        // below the cap. The search relies on x rising with t, which holds when both control x
        // values lie in [0, 1].
        for (int i = 0; i < ACCURACY && high - low > 1e-5f; i++) {
            t = (low + high) / 2;
            if (bezier(t, mControlPoint1.x, mControlPoint2.x) < input) {
                low = t;
            } else {
                high = t;
            }
        }
        return bezier(t, mControlPoint1.y, mControlPoint2.y);
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        // Bernstein form with endpoints 0 and 1, so the start term drops out and the end term is t
        // cubed.
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
