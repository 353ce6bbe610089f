/*
 * Sets up an immersive status bar for one Activity from a builder-style config. The constructor
 * copies the config. setup() then applies the colour and the light or dark icon style, and adds
 * the layout-fullscreen flag when configured. onContentChanged must run after the content view
 * exists: it records the content view and, in fullscreen mode, pads its top by the status bar
 * height. Static helpers let other code read the height or change the colour and icon style
 * without an instance. Every change is gated on the API level and on the static mIsEnable switch.
 */
package com.bytedance.ug.sdk.luckycat.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

public class ImmersedStatusBarHelper {
    private Activity mActivity;
    /**
     * Cached height in pixels. A value of 0 means it has not been computed yet.
     */
    private int mStatusBarHeight;
    /**
     * The last child of android.R.id.content, captured in onContentChanged. It receives the top
     * inset padding.
     */
    private View mContentView;
    private int mStatusBarColor;
    
    private boolean mIsFullscreen;
    private boolean mIsSetContentViewInset;
    private boolean mIsUseLightStatusBar;
    private boolean mIsAutoSwitchStatusBarStyle;

    //是否启用沉浸式状态栏
    private static boolean mIsEnable = true;
    
    public boolean isIsUseLightStatusBar() {
        return mIsUseLightStatusBar;
    }

    public ImmersedStatusBarHelper(Activity activity, ImmersedStatusBarConfig config) {
        mActivity = activity;
        mStatusBarColor = config.mStatusBarColor;
        mIsFullscreen = config.mIsFullscreen;
        mIsSetContentViewInset = config.mIsSetContentViewInset;
        mIsUseLightStatusBar = config.mIsUseLightStatusBar;
        mIsAutoSwitchStatusBarStyle = config.mIsAutoSwitchStatusBarStyle;
        
        // Resets the static enable switch to true. Config defaults have mNeedInitConfig true, so
        // this normally runs.
        if (config.mNeedInitConfig) {
            initConfig();
        }
    }

    private static void initConfig() {
        mIsEnable = true;
    }
    
    /**
     * Looks up the platform's status_bar_height dimension. If needTransferToPx is true it returns
     * pixels; otherwise it divides by density to get dp. For example, a 72 px height at density 3
     * returns 72 in px mode or 24 in dp mode.
     */
    public static int getStatusBarHeight(Context context, boolean needTransferToPx) {
        int statusBarHeight = 0;
        if (context.getResources() == null) {
            return 0;
        }
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            if (needTransferToPx) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            } else {
                statusBarHeight = (int) (context.getResources().getDimension(resourceId) / context.getResources().getDisplayMetrics().density);
            }
        }
        // If the lookup fails or yields 0, it falls back to 25 dp. In px mode that is converted
        // with dip2Px, for example to 75 px at density 3.
        int defaultHeightPx = 25;
        defaultHeightPx = needTransferToPx ? (int) UIUtils.dip2Px(context, defaultHeightPx) : defaultHeightPx;
        return statusBarHeight == 0 ? defaultHeightPx : statusBarHeight;
    }
    
    public static void setUseLightStatusBar(Window window, boolean useLightStatusBar) {
        // Light status-bar icons need API 23. Below that level, or when disabled, the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= 23 && mIsEnable) {
            int vis = window.getDecorView().getSystemUiVisibility();
            // Sets bit 0x2000 of the decor view's system UI visibility when useLightStatusBar is
            // true and clears it otherwise, leaving other bits intact.
            vis = useLightStatusBar ? vis | 0x2000 : vis & ~0x2000;
            window.getDecorView().setSystemUiVisibility(vis);
            // On MIUI, the vendor dark-mode setting is also applied so it matches the visibility
            // bit.
            if (DeviceUtils.isMiui()) {
                DeviceUtils.setMiuiStatusBarDarkMode(useLightStatusBar, window);
            }
        }
    }

    public void setup() {
        // Below Lollipop, setup does nothing at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mIsEnable) {
                setStatusBarColorInt(mStatusBarColor);
                // With auto-switch on, the icon style is left to setStatusBarColorInt, so the
                // configured flag is not applied here.
                if (!mIsAutoSwitchStatusBarStyle) {
                    setUseLightStatusBarInternal(mIsUseLightStatusBar);
                }
                
                if (mIsFullscreen) {
                    // This adds the fullscreen layout flag, keeping other visibility flags such as
                    // a light-icon bit set just before.
                    View decorView = mActivity.getWindow().getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                // When disabled, the window stops drawing the system bar background instead of
                // receiving a colour.
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }
    
    /**
     * call in activity content changed
     */
    public void onContentChanged() {
        // Insets are handled only in fullscreen mode, where the layout extends under the status
        // bar.
        if (mIsFullscreen) {
            ViewGroup contentParent = (ViewGroup) mActivity.findViewById(android.R.id.content);
            if (contentParent != null) {
                // Takes the last child, so it must be called after setContentView has added the
                // content.
                mContentView = contentParent.getChildAt(contentParent.getChildCount() - 1);
                setContentViewInsetInternal(mIsSetContentViewInset);
            }
        }
    }

    public int getStatusBarHeight() {
        // This lazy cache is filled on first use from the static lookup in pixels.
        if (mStatusBarHeight != 0) {
            return mStatusBarHeight;
        }
        mStatusBarHeight = getStatusBarHeight(mActivity, true);
        return mStatusBarHeight;
    }

    private void setContentViewInsetInternal(boolean add) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mIsEnable && mContentView != null) {
                // Top padding equals the status bar height, for example 72 px at density 3, or 0
                // when add is false. Other padding sides are reset to 0.
                mContentView.setPadding(0, add ? getStatusBarHeight() : 0, 0, 0);
            }
        }
    }

    public void setStatusBarColorInt(@ColorInt int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mIsEnable) {
                // The colour is stored before the style check, so setUseLightStatusBarByColor
                // compares against the new value.
                mStatusBarColor = statusBarColor;
                setUseLightStatusBarByColor();
                mActivity.getWindow().setStatusBarColor(statusBarColor);
            }
        }
    }
    
    /**
     * Unlike setStatusBarColorInt, this only sets the window colour. It never changes the icon
     * style or any instance state.
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mIsEnable) {
                activity.getWindow().setStatusBarColor(statusBarColor);
            }
        }
    }

    private void setUseLightStatusBarByColor() {
        // Without auto-switch, the icon style chosen in the config is kept.
        if (!mIsAutoSwitchStatusBarStyle) {
            return;
        }
        
        if (mStatusBarColor == R.color.polaris_status_bar_color_black
            || mStatusBarColor == R.color.polaris_status_bar_color_gallery
            || mStatusBarColor == R.color.polaris_status_bar_color_red
            || mStatusBarColor == R.color.polaris_status_bar_color_transparent) {
            setUseLightStatusBarInternal(false);
        } else if (mStatusBarColor == R.color.polaris_status_bar_color_white) {
            setUseLightStatusBarInternal(true);
        }
    }

    /**
     * @param useLightStatusBar set true for black font
     */
    public void setUseLightStatusBarInternal(boolean useLightStatusBar) {
        setUseLightStatusBar(mActivity.getWindow(), useLightStatusBar);
    }

    public static class ImmersedStatusBarConfig {
        /**
         * The default colour is resolved through the application held by LuckyCatConfigManager, so
         * that application must be set before any config is created.
         */
        private int mStatusBarColor = LuckyCatConfigManager.getInstance().getApplication().getResources().getColor(R.color.polaris_status_bar_color_white);
        private boolean mIsFullscreen = false;
        private boolean mIsSetContentViewInset = false;
        private boolean mIsUseLightStatusBar = false;
        private boolean mIsAutoSwitchStatusBarStyle = false;
        /**
         * Defaults to true, so each helper built from a default config re-enables the static
         * switch.
         */
        private boolean mNeedInitConfig = true;

        public ImmersedStatusBarConfig setStatusBarColorRes(@ColorRes int resId) {
            // Takes a colour resource id and stores the resolved colour value, not the id.
            mStatusBarColor = LuckyCatConfigManager.getInstance().getApplication().getResources().getColor(resId);
            return this;
        }

        public ImmersedStatusBarConfig setIsFullscreen(boolean isFullscreen) {
            mIsFullscreen = isFullscreen;
            return this;
        }

        public ImmersedStatusBarConfig setIsUseLightStatusBar(boolean isUseLightStatusBar) {
            mIsUseLightStatusBar = isUseLightStatusBar;
            return this;
        }
    }
}
