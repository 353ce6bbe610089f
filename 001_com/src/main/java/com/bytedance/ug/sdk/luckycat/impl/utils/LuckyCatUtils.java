/*
 * Parses reward and toast data from server JSON, formats cent amounts, matches URL hosts against
 * allowed lists and opens pages. isSafeDomain and dealCommonParam both resolve a polaris URL to
 * the URL it carries before inspecting it. The openPage overloads without a flag chain these,
 * appending common parameters only when isSafeDomain passes, and isSafeDomain combines the static
 * default host list with the list from LuckyCatConfigManager on each check.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.ToastContent;
import com.bytedance.ug.sdk.luckycat.api.view.IViewExposedListener;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserExposeActivity;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.luckycat.utils.UriUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LuckyCatUtils {
    /**
     * Accepts both current and older names: "rmb" or "cash" map to RMB, "score" or "gold" to GOLD.
     * Empty input defaults to GOLD, while any other non-empty string gives null.
     */
    public static MoneyType getMoneyType(String moneyTypeString) {
        if (TextUtils.isEmpty(moneyTypeString)) {
            return MoneyType.GOLD;
        }
        switch (moneyTypeString) {
            case "rmb":
            case "cash":
                return MoneyType.RMB;
            case "score":
            case "gold":
                return MoneyType.GOLD;
            default:
                return null;
        }
    }

    /**
     * Builds a RewardMoney from either key set, preferring the newer names.
     */
    public static RewardMoney getRewardMoney(JSONObject resultData) {
        if (resultData == null) {
            return null;
        }
        // "amount_type": "score", //奖励类型：score 积分 cash 现金
        // "amount": 10, //奖励数量

        int rewardAmount = resultData.optInt("reward_amount", 0);
        String rewardTypeString = resultData.optString("reward_type");
        // A missing or non-positive reward_amount falls back to amount, so {"amount": 10,
        // "amount_type": "score"} gives 10 of GOLD; if neither key holds a value the amount stays
        // 0.
        if (rewardAmount <= 0) {
            // 兼容老的 Key Name
            rewardAmount = resultData.optInt("amount");
        }
        if (TextUtils.isEmpty(rewardTypeString)) {
            // 兼容老的 Key Name
            rewardTypeString = resultData.optString("amount_type");
        }
        // An unknown type string leaves the money type null on the result, which is still
        // returned.
        MoneyType rewardType = getMoneyType(rewardTypeString);
        String extraContent = resultData.optString("content");

        RewardMoney rewardMoney = new RewardMoney();
        rewardMoney.setMoneyType(rewardType);
        rewardMoney.setAmount(rewardAmount);
        rewardMoney.setContent(extraContent);
        // The full input JSON is stored as raw text alongside the parsed fields.
        rewardMoney.setRawData(resultData.toString());
        return rewardMoney;
    }

    /**
     * Returns null when there is no toast_config object; missing fields inside it default to empty
     * strings and 0.
     */
    public static ToastContent getToastContent(JSONObject resultData) {
        if (resultData == null) {
            return null;
        }

        JSONObject toastConfigJSON = resultData.optJSONObject("toast_config");
        if (toastConfigJSON != null) {

            String toastTitle = toastConfigJSON.optString("toast_title", "");
            // image_type is read as a string and then parsed, so a numeric JSON value still works,
            // but a non-numeric string throws NumberFormatException out of this method.
            int toastIconType = Integer.parseInt(toastConfigJSON.optString("image_type", "0"));
            String toastIconUrl = toastConfigJSON.optString("image_url", "");
            String toastSubTitle = toastConfigJSON.optString("toast_title_sub", "");

            int delaySeconds = toastConfigJSON.optInt("toast_display_time", 0);

            ToastContent toastContent = new ToastContent(toastIconUrl, toastIconType, toastTitle, toastSubTitle, delaySeconds);
            return toastContent;
        }
        return null;
    }

    /**
     * cpm值是对return_value解密还原所得
     */
    public static int getCpmFromData(JSONObject extraData) {
        if (extraData == null) {
            return 0;
        }

        String encryptValue = extraData.optString("return_value", "");
        // A missing or empty return_value, or any decryption or parsing failure, gives 0, so a 0
        // result does not distinguish a real zero from an error.
        if (!encryptValue.isEmpty()) {
            try {
                String cpm = AesUtils.aesDecrypt(encryptValue, AesUtils.getKey());
                return Integer.parseInt(cpm);
            } catch (Exception e) {
                return 0;
            }
        }

        return 0;
    }

    /**
     * 将以分为单位的金额格式化为元，去掉多余的零
     */
    public static String getFormatPrice(int awardAmount) {
        // Input is in cents; a value ending in 0 but not 00 keeps one decimal digit and anything
        // else keeps two, so 1005 gives "10.05", 5 gives "0.05", -150 gives "-1.5" and 0 takes the
        // first branch and gives "0".
        if (awardAmount % 100 == 0) {
            // 1000->10
            return String.valueOf(awardAmount / 100);
        } else if (awardAmount % 10 == 0) {
            // 1010->10.1
            float realPrice = awardAmount / 100.0f;
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(realPrice);
        } else {
            float realPrice = awardAmount / 100.0f;
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(realPrice);
        }
    }

    /**
     * Built-in hosts accepted by isSafeDomain on every check; their subdomains also match through
     * verifyHost.
     */
    private static List<String> sDefaultHostList = new ArrayList<String>() {
        {
            add("beta-sdk.example");
            add("api.alpha-platform.example");
        }
    };

    /**
     * 判断是否为安全域名
     *
     * @param urlString 可以是 HTTP/HTTPS/Scheme
     * @return boolean
     */
    public static boolean isSafeDomain(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }

        // Only http(s) URLs and polaris URLs are considered; for a polaris URL the host is taken
        // from the URL that getPolarisOriginUrl extracts, not from the polaris URL itself.
        boolean isHttpUrl = UriUtils.isHttpUrl(urlString);

        if (!isHttpUrl && !UriUtils.isLuckyCatUrl(urlString)) {
            // 非 HTTP/HTTPS URL
            // 非 polaris://
            return false;
        }

        Uri uri = Uri.parse(urlString);

        String originUrl;
        if (isHttpUrl) {
            originUrl = urlString;
        } else {
            originUrl = UriUtils.getPolarisOriginUrl(uri);
        }
        Uri originUri = Uri.parse(originUrl);
        String host = originUri.getHost();
        // A parsed URL without a host is rejected.
        if (host == null) {
            return false;
        }

        // 1. 兼容默认的Host
        for (String defaultHost : sDefaultHostList) {
            if (verifyHost(host, defaultHost)) {
                return true;
            }
        }

        // 2. 兼容外部Host
        List<String> externalHostList = LuckyCatConfigManager.getInstance().getSafeHostList();
        // A null external list is treated as empty, leaving only the default hosts.
        if (externalHostList != null) {
            for (String defaultHost : externalHostList) {
                if (verifyHost(host, defaultHost)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean verifyHost(String host, String safeHost) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        // Matches the exact host or any subdomain, requiring a dot before the suffix: with safe
        // host "a.example", "m.a.example" passes but "xa.example" fails. Both comparisons are
        // case-sensitive.
        return TextUtils.equals(host, safeHost) || host.endsWith('.' + safeHost);
    }

    /**
     * 打开新页面
     *
     * @param context 上下文
     * @param url     页面Url
     * @return 是否可以处理该消息
     */
    public static boolean openPage(Context context, String url) {
        // Common parameters are appended only when the URL passes isSafeDomain.
        return openPage(context, url, isSafeDomain(url), null);
    }

    /**
     * 打开新页面
     *
     * @param context  上下文
     * @param url      页面Url
     * @param listener Webview监听
     * @return 是否可以处理该消息
     */
    public static boolean openPage(Context context, String url, IViewExposedListener listener) {
        return openPage(context, url, isSafeDomain(url), listener);
    }


    public static boolean openPage(Context context, String url, boolean isAppendCommonParams) {
        return openPage(context, url, isAppendCommonParams, null);
    }

    /**
     * Polaris URLs are checked before http(s) ones; each recognised kind returns true even if no
     * activity is started, while an empty URL, a null context or any other scheme returns false.
     */
    public static boolean openPage(Context context, String url, boolean isAppendCommonParams, IViewExposedListener listener) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }

        Logger.d("===========start polaris===========");

        // 1. polaris 协议
        if (UriUtils.isLuckyCatUrl(url)) {
            Logger.d("handle polaris url : " + url);

            // 拼接公共参数
            if (isAppendCommonParams) {
                url = dealCommonParam(url);
            }

            Uri realUri = Uri.parse(url);
            Logger.d(Constants.TAG, "handle url : " + realUri.toString());
            Intent intent = BrowserUtils.handleWebviewBrowser(context, realUri);

            // A null intent from BrowserUtils still counts as handled.
            if (intent != null) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(intent);
            }

            return true;
        }

        // 2. HTTP/HTTPS
        if (UriUtils.isHttpUrl(url)) {
            if (isAppendCommonParams) {
                url = dealCommonParam(url);
            }

            Uri uri = Uri.parse(url);
            Logger.d(Constants.TAG, "handle h5 url : " + uri.toString());

            // The listener is passed on only for http(s) pages; the polaris branch does not use
            // it.
            LuckyCatBrowserExposeActivity.Companion.startActivity(context, uri, listener);
            return true;
        }

        // 格式无法识别
        return false;
    }

    /**
     * polaris原生协议http链接，增加公参
     *
     * @param originalUrl 页面url
     */
    public static String dealCommonParam(String originalUrl) {
        // Returns the input unchanged when it is empty or neither http(s) nor polaris.
        if (TextUtils.isEmpty(originalUrl)) {
            return originalUrl;
        }

        Uri uri = Uri.parse(originalUrl);

        boolean isHttpUrl = UriUtils.isHttpUrl(originalUrl);
        if (!isHttpUrl && !UriUtils.isLuckyCatUrl(originalUrl)) {
            // 非 HTTP/HTTPS URL
            // 非 polaris://
            return originalUrl;
        }

        String originUrl;
        if (isHttpUrl) {
            originUrl = originalUrl;
        } else {
            originUrl = UriUtils.getPolarisOriginUrl(uri);
        }

        // For a polaris URL the inner URL gets the parameters and is then written back into the
        // wrapping URL with replaceOriginUrl; an http(s) URL is returned directly.
        String finalOriginUrl = LuckyCatConfigManager.getInstance().addCommonParams(originUrl, true);

        if (isHttpUrl) {
            return finalOriginUrl;
        } else {
            return UriUtils.replaceOriginUrl(originalUrl, finalOriginUrl);
        }
    }

    /**
     * 剔除重复Common Params
     *
     * @param originalUrl 原始URL
     * @return 剔除重复公参后的Url
     */
    public static String removeDuplicateCommonParam(String originalUrl) {
        // Rebuilds the URL keeping only the last value of each query parameter, so "?a=1&a=2&b=3"
        // becomes "?a=2&b=3"; scheme, authority, path and fragment are copied, and values are
        // re-encoded by the builder.
        if (TextUtils.isEmpty(originalUrl)) {
            return originalUrl;
        }

        Uri uri = Uri.parse(originalUrl);

        Uri.Builder newUriBuilder = new Uri.Builder().scheme(uri.getScheme())
                .authority(uri.getAuthority())
                .path(uri.getPath())
                .fragment(uri.getFragment());

        //构建正确的url
        for (String name : uri.getQueryParameterNames()) {
            List<String> values = uri.getQueryParameters(name);
            if (values.size() > 0) {
                String valueForSet = values.get(values.size() - 1);
                newUriBuilder.appendQueryParameter(name, valueForSet);
            }

        }

        return newUriBuilder.build().toString();
    }


}
