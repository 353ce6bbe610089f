package com.bytedance.ug.sdk.luckycat.api.model;

import android.net.Uri;
import android.text.TextUtils;

import com.tt.ug.le.luckycat.game.AppConfigHolder;
import com.tt.ug.le.luckycat.game.UrlUtils;

import java.net.URLEncoder;

public class SchemaModel {
    private int mPageType;
    private String mUrl;
    private boolean mHideBar;
    private String mEnterFrom;
    private boolean mNeedEncode;
    private boolean mHideStatusBar;

    /**
     * Private, so instances come only from Builder.
     */
    private SchemaModel() {

    }

    public static class Builder {
        /**
         * One instance per Builder: build returns this same object every time, so setters called
         * after build change a model already handed out.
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

        public Builder setHideBar(boolean hideBar) {
            schemaModel.mHideBar = hideBar;
            return this;
        }

        public SchemaModel build() {
            return schemaModel;
        }
    }

    public String toSchema() {
        String url = "";

        // 内置页面链接
        if (mPageType > 0) {
            // Reached only for positive page types, which take precedence over mUrl even when one
            // was set.
            AppConfigHolder config = AppConfigHolder.instance.get();
            String prefix = "";
            // Without a loaded config the prefix stays empty, so the page path is built from an
            // empty string passed through ensureSlash.
            if (config.config != null) {
                prefix = config.config.getHost() + "/" + config.config.getPageUrlPrefix() + "/";
            }
            prefix = UrlUtils.ensureSlash(prefix);

            // Types 6 and 10 both lead to page/apprentices. Types 4 and 5 reuse page/profits with
            // a profit_type query, and later parameters are appended after it.
            switch (mPageType) {
                case 1:
                    url = prefix + "page/invitation_code";
                    break;

                case 2:
                    // 任务页面
                    url = prefix + "page/task";
                    break;
                case 3:
                    // 收益页面
                    url = prefix + "page/profits";
                    break;
                case 4:
                    // 金币收益记录页面
                    url = prefix + "page/profits?profit_type=score";
                    break;
                case 5:
                    // 余额收益记录页面
                    url = prefix + "page/profits?profit_type=cash";
                    break;
                case 6:
                    // 徒弟列表页面
                    url = prefix + "page/apprentices";
                    break;
                case 7:
                    // 反馈页面
                    url = prefix + "page/feedback";
                    break;
                case 8:
                    // 问答页面
                    url = prefix + "page/questions";
                    break;
                case 9:
                    // 提现页面
                    url = prefix + "page/withdraw";
                    break;
                case 10:
                    // 徒弟列表
                    url = prefix + "page/apprentices";
                    break;
                // Any other positive type leaves url as the empty string.
                default:
                    break;
            }

        } else {
            url = mUrl;
        }
        Uri.Builder builder;
        if (mNeedEncode) {
            Uri uri = Uri.parse("sslocal://polaris");
            builder = uri.buildUpon();
            Uri linkUri = Uri.parse(url);
            Uri.Builder linkBuilder = linkUri.buildUpon();
            if (!TextUtils.isEmpty(mEnterFrom)) {
                linkBuilder.appendQueryParameter("enter_from", mEnterFrom);
            }
            String linkUrl = linkBuilder.toString();
            String urlEncode = URLEncoder.encode(linkUrl);
            builder.appendQueryParameter("url", urlEncode);
        } else {
            Uri linkUri = Uri.parse(url);
            builder = linkUri.buildUpon();
            if (!TextUtils.isEmpty(mEnterFrom)) {
                builder.appendQueryParameter("enter_from", mEnterFrom);
            }
        }

        if (builder == null) {
            return "";
        }

        // In encoding mode these flags go on the outer sslocal builder, not on the inner link;
        // otherwise they follow enter_from on the same link.
        if (mHideBar) {
            builder.appendQueryParameter("hide_bar", "1");
        }
        if (mHideStatusBar) {
            builder.appendQueryParameter("hide_status_bar", "1");
        }

        return builder.toString();
    }
}
