/*
 * Hosts an in-app browser page in a full-screen activity, with its window chrome driven by intent
 * extras. onCreate reads the status bar extras and sets up the immersive status bar before
 * super.onCreate, then init reads the back-button, title and visibility extras, styles the
 * floating back button and title bar, and adds the browser fragment into R.id.browser_fragment
 * under the tag browser_fragment_tag. onResume finds that fragment by the same tag and keeps its
 * proxy as mHostView. Back handling runs through onBackPressed and onBackBtnClick, whose base form
 * finishes with a slide-out animation.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.sdk.luckycat.impl.base.FragmentV4;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.utils.ImmersedStatusBarHelper;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.luckycat.utils.UIUtils;
import com.bytedance.ug.sdk.luckycat.utils.UriUtils;

public class LuckyCatBrowserActivity extends AppCompatActivity {

    protected View mRootView;
    protected ViewGroup mTitleBar;
    protected TextView mBackBtn;
    protected TextView mRightBtn;
    protected TextView mTitleView;
    protected ProgressBar mRightProgress;
    /**
     * True only when the intent asks for it and the device runs API 23 or higher. It then selects
     * the full-screen status bar config, pushes the floating back button below the status bar and
     * forces the title bar hidden.
     */
    private boolean mHideStatusBar;
    private String mStatusBarFontColor;
    private String mStatusBarColor;
    private ImmersedStatusBarHelper mImmersedStatusBarHelper;
    private TextView mBrowserBackBtn;
    private ImageView mCloseAllPageBtn;
    private boolean mHideRightBtn;
    private boolean mHideBackBtn;
    /**
     * Defaults to back_arrow in init. The delayed runnable in onBackPressed reads it, so only that
     * style can reveal the close-all button.
     */
    private String mBackIconStyle;
    private String mBackBtnColor;
    /**
     * When true, back presses skip the close-all reveal and go straight to onBackBtnClick. It
     * comes from the disableHistory extra and is forced on by the close and down_arrow icon
     * styles.
     */
    private boolean mBackBtnDisableHistory;

    /**
     * The slide animations pair with ANIM_KEEP so the screen underneath stays still: onCreate
     * slides this page in and finish slides it out.
     */
    private static int ANIM_SLIDE_LEFT_ENTER = R.anim.polaris_activity_slide_left_enter;
    private static int ANIM_SLIDE_LEFT_EXIT = R.anim.polaris_activity_slide_left_exit;
    private static int ANIM_KEEP = R.anim.polaris_transition_keep;
    /**
     * Filled in onResume from the fragment tagged browser_fragment_tag; stays null if that lookup
     * or cast fails.
     */
    protected IHostView mHostView;


    /**
     * Common close action for the title-bar back view, the close-all button and every path of
     * onBackPressed. The isFinishing guard keeps finish from running a second time.
     */
    protected void onBackBtnClick() {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    /**
     * Shared by browser_back_btn, close_all_webpage and right_text. Clicks on right_text return
     * early, so that button does nothing through this listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int clickId = v.getId();
            if (clickId == R.id.right_text) {
                return;
            }

            if (clickId == R.id.browser_back_btn) {
                onBackPressed();
            } else if (clickId == R.id.close_all_webpage) {
                onBackBtnClick();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mHideStatusBar = getIntent().getBooleanExtra("hide_status_bar", false) && Build.VERSION.SDK_INT >= 23;
        mStatusBarFontColor = getIntent().getStringExtra("status_bar_text_color");
        mStatusBarColor = getIntent().getStringExtra("status_bar_bg_color");

        // The window feature and the status bar helper are set up before super.onCreate and
        // setContentView. Helper failures are only printed, so the page still opens.
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        try {
            // getImmersedStatusBarConfig reads the three fields assigned just above, so they must
            // be set first.
            mImmersedStatusBarHelper = new ImmersedStatusBarHelper(this, getImmersedStatusBarConfig());
            mImmersedStatusBarHelper.setup();
            ImmersedStatusBarHelper.setUseLightStatusBar(getWindow(), mImmersedStatusBarHelper.isIsUseLightStatusBar());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        overridePendingTransition(ANIM_SLIDE_LEFT_ENTER, ANIM_KEEP);
        setContentView(R.layout.polaris_browser_activity);
        init();

        // ADJUST_NOTHING keeps the layout from resizing or panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Builds the config from the intent-derived fields. Example: hide_status_bar true on API 23+
     * gives fullscreen with the transparent color. Font color black requests light status bar mode
     * on API 23+, white turns it off, and any other value leaves the default.
     */
    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        ImmersedStatusBarHelper.ImmersedStatusBarConfig config = new ImmersedStatusBarHelper.ImmersedStatusBarConfig();
        if (mHideStatusBar) {
            config.setIsFullscreen(true).setStatusBarColorRes(R.color.polaris_status_bar_color_transparent);
        }

        if (!TextUtils.isEmpty(mStatusBarFontColor) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("black".equals(mStatusBarFontColor)) {
                config.setIsUseLightStatusBar(true);
            } else if ("white".equals(mStatusBarFontColor)) {
                config.setIsUseLightStatusBar(false);
            }
        }

        // Applied after the font-color step. In the hidden case the transparent color set earlier
        // stays.
        if (!mHideStatusBar) {
            config.setStatusBarColorRes(R.color.polaris_status_bar_color_white);
        }

        return config;
    }

    /**
     * Reads the intent extras, finds and wires the views, styles the chrome and then adds the
     * browser fragment. If the data URL fails UriUtils.isHttpUrl, the activity finishes before any
     * fragment is added.
     */
    protected void init() {
        mBrowserBackBtn = findViewById(R.id.browser_back_btn);
        mBrowserBackBtn.setOnClickListener(mOnClickListener);
        mCloseAllPageBtn = findViewById(R.id.close_all_webpage);
        mCloseAllPageBtn.setOnClickListener(mOnClickListener);

        boolean hideBar = false;

        String url = null;
        Intent i = getIntent();

        boolean useReceivedTitle = false;
        String backBtnPosition = null;
        if (i != null) {
            url = i.getDataString();

            // Missing or empty extras fall back to black for the color and back_arrow for the
            // icon.
            mBackBtnColor = i.getStringExtra("back_button_color");
            if (TextUtils.isEmpty(mBackBtnColor)) {
                mBackBtnColor = "black";
            }

            mBackIconStyle = i.getStringExtra("back_button_icon");
            if (TextUtils.isEmpty(mBackIconStyle)) {
                mBackIconStyle = "back_arrow";
            }

            backBtnPosition = i.getStringExtra("back_button_position");
            useReceivedTitle = i.getBooleanExtra("bundle_user_webview_title", false);
            mHideRightBtn = i.getBooleanExtra("hide_more", false);
            mHideBackBtn = i.getBooleanExtra("hide_back_button", false);
            mBackBtnDisableHistory = i.getBooleanExtra("disableHistory", false);
            hideBar = i.getBooleanExtra("hide_bar", false);
        }
        mRootView = (View) findViewById(R.id.root_view);
        mTitleBar = (ViewGroup) findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mBackBtn = (TextView) mTitleBar.findViewById(R.id.back);
            mRightBtn = (TextView) mTitleBar.findViewById(R.id.right_text);
            mTitleView = (TextView) mTitleBar.findViewById(R.id.title);
            mRightProgress = (ProgressBar) mTitleBar.findViewById(R.id.right_progress);
        }
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackBtnClick();
                }
            });
        }

        // Order matters: the icon step installs the drawable that setBackBtnColorStyle then tints,
        // and position is applied last.
        setBackBtnIconStyle(mBackIconStyle);
        setBackBtnColorStyle(mBackBtnColor);
        setBackBtnPositionStyle(backBtnPosition);

        // With the status bar hidden, the floating back button is pushed down by the status bar
        // height, and the title bar is forced hidden.
        if (mHideStatusBar) {
            ((ViewGroup.MarginLayoutParams) mBrowserBackBtn.getLayoutParams()).topMargin = UIUtils.getStatusBarHeight(this);
            mBrowserBackBtn.requestLayout();
            hideBar = true;
        }

        if (hideBar) {
            UIUtils.setViewVisibility(mTitleBar, View.GONE);
        }


        String title = null;
        if (i != null) {
            title = i.getStringExtra("title");
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.polaris_ss_title_browser);
        }
        mTitleView.setText(title);

        mRightBtn.setOnClickListener(mOnClickListener);

        // Returns after finish, so no fragment is added for a rejected URL; the title has already
        // been set by then.
        if (!UriUtils.isHttpUrl(url)) {
            finish();
            return;
        }

        // Fragment arguments: the URL and title flag are always set. The background color and text
        // zoom are added only when their extras are non-empty.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_url", url);
        bundle.putBoolean("bundle_user_webview_title", useReceivedTitle);
        String webviewBackgroundColor = i.getStringExtra("webview_bg_color");
        if(!TextUtils.isEmpty(webviewBackgroundColor)){
            bundle.putString("webview_bg_color",webviewBackgroundColor);
        }

        String webviewTextZoom = i.getStringExtra("webview_text_zoom");
        if(!TextUtils.isEmpty(webviewTextZoom)){
            bundle.putString("webview_text_zoom",webviewTextZoom);
        }

        addBrowserFragment(bundle);

        // INVISIBLE rather than GONE keeps the right button's space in the title bar layout.
        if (mHideRightBtn) {
            mRightBtn.setVisibility(View.INVISIBLE);
        }

        if (mHideBackBtn) {
            mBrowserBackBtn.setVisibility(View.GONE);
        }

        // Only used while the status bar is shown. Color.parseColor expects a form such as #RRGGBB
        // or a named color.
        if (!mHideStatusBar && !TextUtils.isEmpty(mStatusBarColor)) {
            ImmersedStatusBarHelper.setStatusBarColor(this, Color.parseColor(mStatusBarColor));
        }
    }

    /**
     * Adds the fragment under browser_fragment_tag, or replaces an existing fragment with that
     * tag, such as one the fragment manager restored. A null result from getBrowserFragment still
     * commits an empty transaction.
     */
    private void addBrowserFragment(Bundle bundle) {
        Fragment fragment = getBrowserFragment();
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            Fragment fr = fragment;
            fr.setArguments(bundle);
            Fragment originFragment = getSupportFragmentManager().findFragmentByTag("browser_fragment_tag");
            if (originFragment == null) {
                tr.add(R.id.browser_fragment, fr, "browser_fragment_tag");
            } else {
                tr.replace(R.id.browser_fragment, fr, "browser_fragment_tag");
            }
        }
        tr.commit();
    }

    public void setIsDisableHistory(boolean isDisableHistory) {
        mBackBtnDisableHistory = isDisableHistory;
    }

    /**
     * Empty or unknown styles leave the current icon. close and down_arrow also disable history
     * and hide the close-all button, so back simply closes the page.
     */
    public void setBackBtnIconStyle(String iconStyle) {
        if (TextUtils.isEmpty(iconStyle)) {
            return;
        }

        if ("back_arrow".equals(iconStyle)) {
            mBrowserBackBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.polaris_leftbackicon_selector, 0, 0, 0);
        } else if ("close".equals(iconStyle)) {
            mBrowserBackBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.polaris_title_bar_close_selector, 0, 0, 0);
            setIsDisableHistory(true);
            UIUtils.setViewVisibility(mCloseAllPageBtn, View.GONE);
        } else if ("down_arrow".equals(iconStyle)) {
            mBrowserBackBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.polaris_black_down_arrow_selector, 0, 0, 0);
            setIsDisableHistory(true);
            UIUtils.setViewVisibility(mCloseAllPageBtn, View.GONE);
        }
    }

    /**
     * With history disabled, back closes at once. Otherwise, if the close-all button is hidden, a
     * runnable shows it 300 ms later, but only for the back_arrow style. Both branches then call
     * onBackBtnClick; the base version finishes, while a subclass that keeps the page open lets
     * the button appear.
     */
    @Override
    public void onBackPressed() {
        if (mBackBtnDisableHistory) {
            onBackBtnClick();
            return;
        }

        if (mCloseAllPageBtn.getVisibility() != View.VISIBLE) {
            mCloseAllPageBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("back_arrow".equals(mBackIconStyle)) {
                        mCloseAllPageBtn.setVisibility(View.VISIBLE);
                    }
                }
            }, 300);
        }

        onBackBtnClick();
    }

    /**
     * Sets two parent-alignment rules for the chosen corner and clears the opposite two with 0, so
     * earlier rules cannot pull the button elsewhere. An unknown value keeps the current rules but
     * still reapplies the params.
     */
    public void setBackBtnPositionStyle(String positionStyle) {
        if (TextUtils.isEmpty(positionStyle)) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBrowserBackBtn.getLayoutParams();
        if ("top_left".equals(positionStyle)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("top_right".equals(positionStyle)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("bottom_left".equals(positionStyle)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        } else if ("bottom_right".equals(positionStyle)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        mBrowserBackBtn.setLayoutParams(params);
    }

    /**
     * Tints the back button's left compound drawable and the close-all image with SRC_IN, keeping
     * each shape and replacing its color. For white, the back icon uses polaris_ssxinxian7 but
     * close-all uses polaris_white. Unknown values leave the drawables untinted yet are still
     * stored in mBackBtnColor.
     */
    public void setBackBtnColorStyle(String colorStyle) {
        if (TextUtils.isEmpty(colorStyle)) {
            return;
        }

        Drawable drawable = mBrowserBackBtn.getCompoundDrawables()[0];
        if (drawable != null) {
            if ("white".equals(colorStyle)) {
                drawable.setColorFilter(getResources().getColor(R.color.polaris_ssxinxian7), PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(colorStyle)) {
                drawable.setColorFilter(getResources().getColor(R.color.polaris_black), PorterDuff.Mode.SRC_IN);
            }

            mBrowserBackBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        drawable = mCloseAllPageBtn.getDrawable();
        if (drawable != null) {
            if ("white".equals(colorStyle)) {
                drawable.setColorFilter(getResources().getColor(R.color.polaris_white), PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(colorStyle)) {
                drawable.setColorFilter(getResources().getColor(R.color.polaris_black), PorterDuff.Mode.SRC_IN);
            }
            mCloseAllPageBtn.setImageDrawable(drawable);
        }

        mBackBtnColor = colorStyle;
    }

    /**
     * Override point for subclasses. The base returns the Fragment that a new
     * LuckyCatBrowserFragment2 gives from getFragment.
     */
    protected Fragment getBrowserFragment() {
        return new LuckyCatBrowserFragment2().getFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The assert only acts when assertions are enabled. Otherwise a missing fragment or a
        // wrong type reaches the catch and is only logged, leaving mHostView unchanged.
        Fragment originFragment = getSupportFragmentManager().findFragmentByTag("browser_fragment_tag");
        try {
            assert originFragment != null;
            mHostView = (LuckyCatBrowserFragment2) ((FragmentV4) originFragment).getFragProxy();
        } catch (Throwable throwable) {
            Logger.e(throwable.getMessage());
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (mImmersedStatusBarHelper != null) {
            mImmersedStatusBarHelper.onContentChanged();
        }
    }

    /**
     * Overridden so every finish, including the one from onBackBtnClick, plays the slide-out exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(ANIM_KEEP, ANIM_SLIDE_LEFT_EXIT);
    }

    /**
     * Routes titles to the custom title view without calling the framework version. Before init
     * assigns mTitleView, the call does nothing.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to LuckyCatConfigManager after the default handling, passing this
        // activity.
        LuckyCatConfigManager.getInstance().onRequestPermissionsResult(
                LuckyCatBrowserActivity.this, permissions, grantResults, true);
    }

    /**
     * Hides one chrome view by name: back_btn, title, title_bar or right_text. Any other name is
     * ignored, and GONE removes the view's space.
     */
    public void hideView(String view) {
        if (TextUtils.equals("back_btn", view)) {
            UIUtils.setViewVisibility(mBrowserBackBtn, View.GONE);
        } else if (TextUtils.equals("title", view)) {
            UIUtils.setViewVisibility(mTitleView, View.GONE);
        } else if (TextUtils.equals("title_bar", view)) {
            UIUtils.setViewVisibility(mTitleBar, View.GONE);
        } else if (TextUtils.equals("right_text", view)) {
            UIUtils.setViewVisibility(mRightBtn, View.GONE);
        }
    }
}
