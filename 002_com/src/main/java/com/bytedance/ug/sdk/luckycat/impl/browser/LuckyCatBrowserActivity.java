/*
 * Shows a web page in a fragment inside a title-bar screen, configured entirely from the launch
 * Intent's extras. onCreate reads the status-bar extras, builds a StatusBarHelper config and
 * styles the window before super.onCreate, then inflates the layout. initViews sets up the back
 * and close buttons, the title bar and the fragment arguments, and adds the browser fragment.
 * onContentChanged reuses the same helper to pad content below a translucent status bar. The icon
 * and history flags set during initViews later decide what a back press does, and onCreate and
 * finish pair up the enter and exit transitions.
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
import android.support.v4.app.FragmentManager;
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

import com.bytedance.ug.product.luckycat.R;
import com.tt.ug.le.luckycat.game.AppConfigHolder;
import com.tt.ug.le.luckycat.game.PolarisBrowserFragment;
import com.tt.ug.le.luckycat.game.SchemaUtils;
import com.tt.ug.le.luckycat.game.StatusBarHelper;
import com.tt.ug.le.luckycat.game.ViewUtils;

public class LuckyCatBrowserActivity extends AppCompatActivity {

    /**
     * True only when the "hide_status_bar" extra is set and the device runs API 23 or newer. It
     * makes the bar transparent, hides the title bar and pushes the back button down by the status
     * bar height.
     */
    private boolean hideStatusBar;
    private String statusBarTextColor;
    private String statusBarBgColor;

    /**
     * Built in onCreate and left null if building it throws; onContentChanged checks for null
     * before using it.
     */
    private StatusBarHelper statusBarHelper;

    protected ViewGroup titleBar;
    protected View rootView;

    protected TextView backView;
    protected TextView rightText;
    protected TextView titleText;
    protected ProgressBar rightProgress;
    private TextView mBackButton;
    private ImageView mCloseButton;

    /**
     * When true, a back press closes the activity at once. It is set from the "disableHistory"
     * extra, or by setBackButtonIcon for the "close" and "down_arrow" icons.
     */
    private boolean mDisableHistory;

    private String mBackButtonColor;
    private String mBackButtonIcon;

    private boolean hideMore;
    private boolean hideBackButton;

    /**
     * Opening slides this screen in while keepAnim holds the screen behind it; finish plays
     * keepAnim then exitAnim.
     */
    private static int enterAnim = R.anim.polaris_activity_slide_left_enter;
    private static int exitAnim = R.anim.polaris_activity_slide_left_exit;
    private static int keepAnim = R.anim.polaris_transition_keep;

    /**
     * Shared by the back button, the close button and the right text. A right-text tap does
     * nothing. The back button goes through onBackPressed so the history rules apply, while the
     * close button finishes directly.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.right_text) {
                return;
            }
            if (id == R.id.browser_back_btn) {
                onBackPressed();
            } else if (id == R.id.close_all_webpage) {
                closeBrowser();
            }
        }
    };

    protected final void closeBrowser() {
        // The isFinishing guard keeps a second tap or back press during the exit from calling
        // finish and its transition again.
        if (isFinishing()) {// 防止重复关闭
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Example: the extra set to true on API 21 still gives false, so the bar stays visible and
        // is coloured white by buildStatusBarConfig.
        hideStatusBar = getIntent().getBooleanExtra("hide_status_bar", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        statusBarTextColor = getIntent().getStringExtra("status_bar_text_color");
        statusBarBgColor = getIntent().getStringExtra("status_bar_bg_color");

        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        // Any failure while styling the status bar is printed and skipped, and the activity
        // carries on with the default bar.
        try {
            final StatusBarHelper.StatusBarConfig config = buildStatusBarConfig();
            statusBarHelper = new StatusBarHelper(this, config);

            // apply the status bar color and text style
            StatusBarHelper helper = statusBarHelper;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (StatusBarHelper.supported) {
                    int color = helper.statusBarColor;
                    if (helper.autoTextColor) {
                        // With autoTextColor, the black, gallery, red and transparent backgrounds
                        // get light text and white gets dark text; any other colour keeps the
                        // current text style. statusBarColor holds a resource id, so these are id
                        // comparisons.
                        if (color == R.color.polaris_status_bar_color_black
                                || color == R.color.polaris_status_bar_color_gallery
                                || color == R.color.polaris_status_bar_color_red
                                || color == R.color.polaris_status_bar_color_transparent) {
                            helper.setDarkText(false);
                        } else if (color == R.color.polaris_status_bar_color_white) {
                            helper.setDarkText(true);
                        }
                    }
                    // The resource id is resolved to an actual colour only here.
                    helper.activity.getWindow().setStatusBarColor(getResources().getColor(color));
                    // Without autoTextColor, the configured darkText value is applied unchanged.
                    if (!helper.autoTextColor) {
                        helper.setDarkText(helper.darkText);
                    }
                    // Fullscreen layout lets content draw beneath the status bar; onContentChanged
                    // then adds top padding so content is not covered.
                    if (helper.translucent) {
                        helper.activity.getWindow().getDecorView()
                                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                } else {
                    // On API 21+ devices where the helper is not supported, clearing this flag
                    // hands the bar background back to the system.
                    helper.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        super.onCreate(savedInstanceState);
        overridePendingTransition(enterAnim, keepAnim);

        // setContentView triggers onContentChanged, which relies on statusBarHelper having been
        // built above.
        setContentView(R.layout.polaris_browser_activity);

        initViews();

        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        StatusBarHelper.setWindowStyle(getWindow(), true);
    }

    /**
     * Either the hidden-bar branch sets translucent plus transparent, or the later branch sets
     * white; exactly one setColor runs. The text-colour extra is read only on API 23+, where
     * "black" sets lightText true and "white" sets it false; any other value leaves the default.
     */
    private StatusBarHelper.StatusBarConfig buildStatusBarConfig() {
        final StatusBarHelper.StatusBarConfig config = new StatusBarHelper.StatusBarConfig();

        if (hideStatusBar) {
            config.translucent = true;
            config.setColor(R.color.polaris_status_bar_color_transparent);
        }

        if (!TextUtils.isEmpty(statusBarTextColor) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("black".equals(statusBarTextColor)) {
                config.lightText = true;
            } else if ("white".equals(statusBarTextColor)) {
                config.lightText = false;
            }
        }

        if (!hideStatusBar) {
            config.setColor(R.color.polaris_status_bar_color_white);
        }

        return config;
    }

    private void initViews() {
        mBackButton = (TextView) findViewById(R.id.browser_back_btn);
        mBackButton.setOnClickListener(clickListener);
        mCloseButton = (ImageView) findViewById(R.id.close_all_webpage);
        mCloseButton.setOnClickListener(clickListener);

        Intent intent = getIntent();
        String urlString = null;
        String title = null;
        boolean userTitle = false;// 是否使用网页的title
        String buttonPosition = null;
        boolean needHide = false;
        // After this block the icon and colour are never empty when an Intent exists, defaulting
        // to "back_arrow" and "black".
        if (null != intent) {
            urlString = intent.getDataString();
            mBackButtonColor = intent.getStringExtra("back_button_color");
            if (TextUtils.isEmpty(mBackButtonColor)) {
                mBackButtonColor = "black";
            }
            mBackButtonIcon = intent.getStringExtra("back_button_icon");
            if (TextUtils.isEmpty(mBackButtonIcon)) {
                mBackButtonIcon = "back_arrow";
            }
            buttonPosition = intent.getStringExtra("back_button_position");
            userTitle = intent.getBooleanExtra("bundle_user_webview_title", false);// 是否使用网页的title
            hideMore = intent.getBooleanExtra("hide_more", false);
            hideBackButton = intent.getBooleanExtra("hide_back_button", false);
            mDisableHistory = intent.getBooleanExtra("disableHistory", false);
            needHide = intent.getBooleanExtra("hide_bar", false);
        }

        rootView = findViewById(R.id.root_view);
        titleBar = (ViewGroup) findViewById(R.id.title_bar);

        if (titleBar != null) {
            backView = (TextView) titleBar.findViewById(R.id.back);
            rightText = (TextView) titleBar.findViewById(R.id.right_text);
            titleText = (TextView) titleBar.findViewById(R.id.title);
            rightProgress = (ProgressBar) titleBar.findViewById(R.id.right_progress);
        }

        // init title bar
        if (backView != null) {
            // The title bar's own back view closes the screen directly, bypassing the history
            // handling in onBackPressed.
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeBrowser();
                }
            });
        }


        // The icon must be set before the colour, because setBackButtonColor tints whatever left
        // drawable is current; setting an icon afterwards would replace it with an untinted one.
        setBackButtonIcon(mBackButtonIcon);

        setBackButtonColor(mBackButtonColor);

        setBackButtonPosition(buttonPosition);

        if (hideStatusBar) {//隐藏需要对statusbar做出让位操作
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBackButton.getLayoutParams();
            // getIdentifier returns 0 when the platform dimen is absent, so the top margin stays 0
            // in that case.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int marginTop = 0;
            if (resourceId > 0) {
                marginTop = getResources().getDimensionPixelSize(resourceId);
            }
            params.topMargin = marginTop;
            mBackButton.requestLayout();

            // A hidden status bar always hides the title bar too, whatever "hide_bar" said.
            needHide = true;
        }

        if (needHide) {
            ViewUtils.setVisibility(titleBar, View.GONE);
        }

        if (null != intent) {
            title = intent.getStringExtra("title");
        }

        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.polaris_ss_title_browser);
        }

        // The layout must contain the title bar with these views, since titleText and rightText
        // are used here without null checks.
        titleText.setText(title);

        rightText.setOnClickListener(clickListener);
        //init end

        //判断url是否合法，不合法直接finish
        if (!SchemaUtils.isValidUrl(urlString)) {
            // An invalid URL ends the activity before any fragment is added, and the visibility
            // and status-bar steps below are skipped.
            finish();
            return;
        }

        Bundle arguments = new Bundle();
        arguments.putString("bundle_url", urlString);
        arguments.putBoolean("bundle_user_webview_title", userTitle);

        // The background colour and text zoom are forwarded as raw strings only when non-empty,
        // leaving their parsing to the fragment.
        String bgColor = intent.getStringExtra("webview_bg_color");
        if (!TextUtils.isEmpty(bgColor)) {
            arguments.putString("webview_bg_color", bgColor);
        }

        String textZoom = intent.getStringExtra("webview_text_zoom");
        if (!TextUtils.isEmpty(textZoom)) {
            arguments.putString("webview_text_zoom", textZoom);
        }

        addBrowserFragment(arguments);

        if (hideMore) {
            // INVISIBLE keeps the right text's space in the title bar, whereas the back button
            // below is removed with GONE.
            rightText.setVisibility(View.INVISIBLE);
        }
        if (hideBackButton) {
            mBackButton.setVisibility(View.GONE);
        }

        if (!hideStatusBar && !TextUtils.isEmpty(statusBarBgColor)) {
            // Color.parseColor accepts forms like "#RRGGBB", "#AARRGGBB" or a colour name, and
            // throws IllegalArgumentException for anything else.
            StatusBarHelper.setStatusBarColor(this, Color.parseColor(statusBarBgColor));
        }
    }

    /**
     * A new fragment is always created. If the manager already holds one under the tag, for
     * example after the activity is recreated, it is replaced so that two never stack in the
     * container.
     */
    private void addBrowserFragment(Bundle arguments) {
        Fragment fragment = createBrowserFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment.setArguments(arguments);
        Fragment f = fragmentManager.findFragmentByTag("browser_fragment_tag");
        if (null == f) {
            transaction.add(R.id.browser_fragment, fragment, "browser_fragment_tag");
        } else {
            transaction.replace(R.id.browser_fragment, fragment, "browser_fragment_tag");
        }
        transaction.commit();
    }

    private void setDisableHistory(boolean disableHistory) {
        // Marks history as disabled so later back presses close the screen at once; the only
        // callers pass true.
        mDisableHistory = true;
    }

    private void setBackButtonIcon(String buttonIcon) {
        // Unknown icon names leave the layout's drawable in place. "close" and "down_arrow" also
        // disable history and hide the separate close button, since back then closes the screen
        // anyway.
        if (TextUtils.isEmpty(buttonIcon)) {
            return;
        }
        if ("back_arrow".equals(buttonIcon)) {
            mBackButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.polaris_leftbackicon_selector, 0, 0, 0);
        } else if ("close".equals(buttonIcon)) {
            mBackButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.polaris_title_bar_close_selector, 0, 0, 0);
            setDisableHistory(true);
            ViewUtils.setVisibility(mCloseButton, View.GONE);
        } else if ("down_arrow".equals(buttonIcon)) {
            mBackButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.polaris_black_down_arrow_selector, 0, 0, 0);
            setDisableHistory(true);
            ViewUtils.setVisibility(mCloseButton, View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Both branches end in closeBrowser. In the history branch, if the close button is hidden
        // and the icon is "back_arrow", revealing the close button is first scheduled 300 ms later
        // on that view.
        if (mDisableHistory) {
            closeBrowser();
        } else {
            if (mCloseButton.getVisibility() != View.VISIBLE) {
                mCloseButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ("back_arrow".equals(mBackButtonIcon)) {
                            mCloseButton.setVisibility(View.VISIBLE);
                        }
                    }
                }, 300);
            }
            closeBrowser();
        }
    }

    private void setBackButtonPosition(String position) {
        if (TextUtils.isEmpty(position)) {
            return;
        }
        // The back button's parent must be a RelativeLayout for this cast to succeed.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBackButton.getLayoutParams();
        // For each corner, two parent-alignment rules are added and the opposite two are cleared
        // with 0, so rules from the layout cannot conflict. An unrecognised value just reapplies
        // the params unchanged.
        if ("top_left".equals(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("top_right".equals(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else if ("bottom_left".equals(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        } else if ("bottom_right".equals(position)) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        mBackButton.setLayoutParams(layoutParams);
    }

    /**
     * white or black
     */
    private void setBackButtonColor(String buttonColor) {
        if (TextUtils.isEmpty(buttonColor)) {
            return;
        }
        // getCompoundDrawables returns left, top, right and bottom, so index 0 is the icon set by
        // setBackButtonIcon.
        Drawable[] drawables = mBackButton.getCompoundDrawables();
        Drawable leftDrawable = drawables[0];
        if (null != leftDrawable) {
            // SRC_IN keeps the drawable's shape and replaces its colour. Values other than "white"
            // and "black" reapply the drawables untinted but are still stored in mBackButtonColor.
            if ("white".equals(buttonColor)) {
                leftDrawable.setColorFilter(getResources().getColor(R.color.polaris_white), PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(buttonColor)) {
                leftDrawable.setColorFilter(getResources().getColor(R.color.polaris_black), PorterDuff.Mode.SRC_IN);
            }

            mBackButton.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        }

        Drawable closeDrawable = mCloseButton.getDrawable();
        if (null != closeDrawable) {
            if ("white".equals(buttonColor)) {
                closeDrawable.setColorFilter(getResources().getColor(R.color.polaris_white), PorterDuff.Mode.SRC_IN);
            } else if ("black".equals(buttonColor)) {
                closeDrawable.setColorFilter(getResources().getColor(R.color.polaris_black), PorterDuff.Mode.SRC_IN);
            }
            mCloseButton.setImageDrawable(closeDrawable);
        }

        mBackButtonColor = buttonColor;
    }

    private static Fragment createBrowserFragment() {
        return new PolarisBrowserFragment();
    }

    @Override
    public void onContentChanged() {
        // The last child of android.R.id.content is taken as the content view. It is padded by the
        // status bar height when fitsStatusBar is set, otherwise by 0. A stored height of 0 means
        // it has not been looked up yet, so the lookup happens once and is cached on the helper.
        super.onContentChanged();
        StatusBarHelper helper;
        ViewGroup content;
        // pad the content view below the translucent status bar
        if (null != statusBarHelper && (helper = statusBarHelper).translucent
                && (content = (ViewGroup) helper.activity.findViewById(android.R.id.content)) != null) {
            helper.contentView = content.getChildAt(content.getChildCount() - 1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && StatusBarHelper.supported
                    && helper.contentView != null) {
                int paddingTop;
                if (helper.fitsStatusBar) {
                    if (helper.statusBarHeight == 0) {
                        helper.statusBarHeight = StatusBarHelper.getStatusBarHeight(helper.activity, true);
                    }
                    paddingTop = helper.statusBarHeight;
                } else {
                    paddingTop = 0;
                }
                helper.contentView.setPadding(0, paddingTop, 0, 0);
            }
        }
    }

    @Override
    public void finish() {
        // Every close path, including the invalid-URL exit, goes through here and gets the
        // keep/exit transition.
        super.finish();
        overridePendingTransition(keepAnim, exitAnim);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates only the title text view, not the window title. Calls made before initViews find
        // titleText null and are ignored.
        if (titleText != null)
            titleText.setText(title);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded only when a handler is registered in the shared config;
        // the final argument is passed as true.
        AppConfigHolder config = AppConfigHolder.PermissionManagerFactory.getInstance();
        if (config.permissionHandler != null) {
            config.permissionHandler.onRequestPermissionsResult(this, permissions, grantResults, true);
        }
    }

    public final void hideView(String name) {
        // Accepted names are "back_btn", "title", "title_bar" and "right_text"; any other name
        // does nothing.
        if (TextUtils.equals("back_btn", name)) {
            ViewUtils.setVisibility(mBackButton, View.GONE);
        } else if (TextUtils.equals("title", name)) {
            ViewUtils.setVisibility(titleText, View.GONE);
        } else if (TextUtils.equals("title_bar", name)) {
            ViewUtils.setVisibility(titleBar, View.GONE);
        } else if (TextUtils.equals("right_text", name)) {
            ViewUtils.setVisibility(rightText, View.GONE);
        }
    }
}
