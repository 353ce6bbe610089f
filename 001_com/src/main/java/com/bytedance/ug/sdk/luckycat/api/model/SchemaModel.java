package com.bytedance.ug.sdk.luckycat.api.model;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

public class SchemaModel {
    /**
     * 精准页面类型
     */
    private int mPageType;
    /**
     * 页面链接，在 mPageType 小于等于0时生效
     */
    private String mUrl;
    /**
     * 是否需要encodeUrl
     */
    private boolean mNeedEncode;
    /**
     * 进入方式
     */
    private String mEnterFrom;
    /**
     * 默认的返回按钮样式
     */
    private boolean mBackButtonColor;
    /**
     * 默认的状态栏字体样式
     */
    private boolean mStatusBarTextColor;
    /**
     * 是否隐藏Bar
     */
    private boolean mHideBar;
    /**
     * 是否需要隐藏状态栏
     */
    private boolean mHideStatusBar;


    /**
     * Both color flags default to true, which toSchema renders as black. The other flags start
     * false and the page type starts at 0, so a bare model uses mUrl.
     */
    private SchemaModel() {
        mBackButtonColor = true;
        mStatusBarTextColor = true;
    }
    public static class Builder {
        /**
         * The builder owns one model, and build returns that model rather than a copy, so later
         * setter calls change the built model too.
         */
        private SchemaModel schemaModel = new SchemaModel();

        public Builder setPageType(int pageType) {
            schemaModel.mPageType = pageType;
            return this;
        }

        public Builder setNeedEncode(boolean needEncode) {
            schemaModel.mNeedEncode = needEncode;
            return this;
        }

        public Builder setEnterFrom(String enterFrom) {
            schemaModel.mEnterFrom = enterFrom;
            return this;
        }

        public Builder setHideStatusBar(boolean hideStatusBar) {
            schemaModel.mHideStatusBar = hideStatusBar;
            return this;
        }


        public Builder setUrl(String url) {
            schemaModel.mUrl = url;
            return this;
        }

        public Builder setHideBar(boolean isHideBar) {
            schemaModel.mHideBar = isHideBar;
            return this;
        }

        /**
         * true asks for a black back button and false for a white one in the generated query.
         */
        public Builder setBackButtonColor(boolean needBlackColor) {
            schemaModel.mBackButtonColor = needBlackColor;
            return this;
        }

        public Builder setStatusBarTextColor(boolean needBlackTextColor) {
            schemaModel.mStatusBarTextColor = needBlackTextColor;
            return this;
        }

        public SchemaModel build() {
            return schemaModel;
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public String getEnterFrom() {
        return mEnterFrom;
    }

    public boolean isNeedEncode() {
        return mNeedEncode;
    }

    public boolean isHideBar() {
        return mHideBar;
    }

    public boolean isHideStatusBar() {
        return mHideStatusBar;
    }

    public boolean isBackButtonDarkColor() {
        return mBackButtonColor;
    }

    public boolean isStatusBarTextDarkColor() {
        return mStatusBarTextColor;
    }

    public int getPageType() {
        return mPageType;
    }


    public String toSchema() {
        String urlStr = "";
        // A positive page type wins over mUrl, even when a URL was also set.
        if (mPageType > 0) {
            String pageUrlPrefix = LuckyCatConfigManager.getInstance().getPageUrlPrefix();

            // PAGE_TASK uses the base task tab URL; every other case builds on the page URL
            // prefix. The gold and cash income pages already carry record_active_type, so later
            // parameters are added after it with an ampersand.
            switch (mPageType) {
                case ConfigConstants.PAGE_INVITE_FRIENDS: {
                    urlStr = pageUrlPrefix + "page/invitation_code";
                    break;
                }
                case ConfigConstants.PAGE_TASK: {
                    urlStr = LuckyCatConfigManager.getInstance().getBaseTaskTabUrl();
                    break;
                }
                case ConfigConstants.PAGE_WALLET: {
                    urlStr = pageUrlPrefix + "page/profits" ;
                    break;
                }
                case ConfigConstants.PAGE_GOLD_INCOMING: {
                    urlStr = pageUrlPrefix + "page/profits" + "?record_active_type=gold";
                    break;
                }
                case ConfigConstants.PAGE_CASH_INCOMING: {
                    urlStr = pageUrlPrefix + "page/profits" + "?record_active_type=cash";
                    break;
                }
                case ConfigConstants.PAGE_APPRENTICE: {
                    urlStr = pageUrlPrefix + "page/apprentices";
                    break;
                }
                case ConfigConstants.PAGE_FEEDBACK: {
                    urlStr = pageUrlPrefix + "page/feedback";
                    break;
                }
                case ConfigConstants.PAGE_STRATEGY: {
                    urlStr = pageUrlPrefix + "page/questions";
                    break;
                }
                case ConfigConstants.PAGE_WITH_DRAW: {
                    urlStr = pageUrlPrefix + "page/withdraw";
                    break;
                }
                case ConfigConstants.PAGE_FRIENDS_LIST: {
                    urlStr = pageUrlPrefix + "page/apprentices";
                    break;
                }
                case ConfigConstants.PAGE_TREASURE: {
                    urlStr = pageUrlPrefix + "pop_up/treasure";
                    break;
                }
                case ConfigConstants.PAGE_MEAL:{
                    urlStr = pageUrlPrefix + "page/task_meal";
                    break;
                }
                // Page types without a case, such as PAGE_STATIC_TASK, leave urlStr as the empty
                // string it started with.
                default: {
                }
            }
        } else {
            urlStr = mUrl;
        }

        Uri.Builder urlBuilder = null;
        if (mNeedEncode) {
            Uri uri = Uri.parse("sslocal://polaris");
            urlBuilder = uri.buildUpon();

            Uri packageUri = Uri.parse(urlStr);

            Uri.Builder packageBuilder = packageUri.buildUpon();
            if (!TextUtils.isEmpty(mEnterFrom)) {
                packageBuilder.appendQueryParameter("enter_from", mEnterFrom);
            }

            urlBuilder.appendQueryParameter("url", packageBuilder.toString());
        } else {
            Uri uri = Uri.parse(urlStr);
            urlBuilder = uri.buildUpon();

            // Without encoding, enter_from goes straight onto the page URL, and an empty or null
            // label adds nothing.
            if (!TextUtils.isEmpty(mEnterFrom)) {
                urlBuilder.appendQueryParameter("enter_from", mEnterFrom);
            }
        }

        if (urlBuilder == null) {
            return "";
        }

        //做参数转换
        if (mHideBar) {
            urlBuilder.appendQueryParameter("hide_bar", String.valueOf(1));
        }

        if (mHideStatusBar) {
            urlBuilder.appendQueryParameter("hide_status_bar", String.valueOf(1));
        }
        // Unlike the hide flags, both color parameters are always written: black when the flag is
        // true and white when it is false.
        if (mBackButtonColor) {
            urlBuilder.appendQueryParameter("back_button_color", "black");
        } else {
            urlBuilder.appendQueryParameter("back_button_color", "white");
        }

        if (mStatusBarTextColor) {
            urlBuilder.appendQueryParameter("status_bar_text_color", "black");
        } else {
            urlBuilder.appendQueryParameter("status_bar_text_color", "white");
        }

        return urlBuilder.toString();
    }
}
