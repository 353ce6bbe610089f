/*
 * Builds and checks url strings. replace and appendParams edit a url's query, format joins
 * name/value pairs into a url-encoded query through encode, and verifyHost tests a host against an
 * allowed domain. replaceBoeHost moves a url onto a fixed http host when its flag is set. toSchema
 * turns a SchemaModel into a page url, optionally wrapped in an sslocal schema, with display
 * options as query parameters. All methods are static and share no mutable state.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

  private static final String PARAMETER_SEPARATOR = "&";
  private static final String NAME_VALUE_SEPARATOR = "=";
  private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";

  /**
   * replace the value of a query param in the url.
   *
   * @param key param key
   * @param value param value
   */
  public static String replace(String url, String key, String value) {
    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
      // The key and value are taken literally; every key=... parameter is replaced, but not where
      // the key is the end of a longer name, and the url comes back unchanged if the key is absent.
      url = url.replaceAll("(^|[?&])" + Pattern.quote(key) + "=[^&]*",
          "$1" + Matcher.quoteReplacement(key + "=" + value));
    }
    return url;
  }

  public static String appendParams(String targetUrl, Map<String, String> querys) {
    if (querys == null) {
      return targetUrl;
    }

    String result = targetUrl;
    Uri targetUri = Uri.parse(targetUrl);
    Set<String> queryNames = targetUri.getQueryParameterNames();

    Uri.Builder builder = new Uri.Builder().scheme(targetUri.getScheme())
        .authority(targetUri.getAuthority())
        .path(targetUri.getPath())
        .fragment(targetUri.getFragment());

    for (String name : queryNames) {
      String value = targetUri.getQueryParameter(name);
      builder.appendQueryParameter(name, value);
    }

    for (String name : querys.keySet()) {
      builder.appendQueryParameter(name, querys.get(name));
    }

    result = builder.build().toString();

    return result;
  }

  /**
   * Both name and value are encoded with the charset, or ISO-8859-1 when it is null. A null value
   * becomes empty, so [(a,1),(b,null)] gives "a=1&b=", and an empty list gives "".
   */
  public static String format(final List<Pair<String, String>> parameters,
      final String charset) {
    final StringBuilder result = new StringBuilder();
    for (final Pair<String, String> parameter : parameters) {
      final String encodedName = encode(parameter.first, charset);
      final String value = parameter.second;
      final String encodedValue = value != null ? encode(value, charset) : "";
      if (result.length() > 0) {
        result.append(PARAMETER_SEPARATOR);
      }
      result.append(encodedName);
      result.append(NAME_VALUE_SEPARATOR);
      result.append(encodedValue);
    }
    return result.toString();
  }

  /**
   * An unsupported charset name is rethrown as an unchecked IllegalArgumentException, so callers
   * need no try block.
   */
  private static String encode(final String content, final String charset) {
    try {
      return URLEncoder.encode(content,
          charset != null ? charset : DEFAULT_CONTENT_CHARSET);
    } catch (UnsupportedEncodingException problem) {
      throw new IllegalArgumentException(problem);
    }
  }

  /**
   * Exact match or any subdomain passes. The leading dot stops look-alikes: against "example.com",
   * "m.example.com" passes but "badexample.com" fails. An empty or null host is false.
   */
  public static boolean verifyHost(String host, String validHost) {
    if (TextUtils.isEmpty(host)) {
      return false;
    }
    return TextUtils.equals(host, validHost) || host.endsWith("." + validHost);
  }

  /**
   * replaces the authority of the url with the boe host when isBOE is set
   * @param url url
   * @param isBOE isBOE
   * @return String
   */
  public static String replaceBoeHost(String url, boolean isBOE) {
    if (!isBOE) {
      return url;
    }

    try {
      // An empty url gives null only when the flag is set; with the flag off it is returned as
      // given.
      if (TextUtils.isEmpty(url)) {
        return null;
      }
      // Only the path and encoded query are kept, so port, user info and fragment are dropped. Any
      // exception returns the input url.
      Uri uri = Uri.parse(url.trim());
      Uri.Builder builder = new Uri.Builder();
      builder.scheme("http");
      builder.encodedPath(uri.getPath());
      builder.encodedAuthority("boe.i.snssdk.com");
      builder.encodedQuery(uri.getEncodedQuery());
      return builder.build().toString();
    } catch (Throwable ignored) {
    }
    return url;
  }

  public static boolean isTaskPageUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    Uri uri = Uri.parse(url);
    return uri.getPath().equals("/luckycat/open_fission_falcon/page/task");
  }

  /**
   * A positive page type picks a fixed page; zero or less uses the model's own url. Types with no
   * case, such as 11 or above 13, leave the url empty. baseHost is joined directly to paths like
   * "page/profits", so it needs a trailing slash.
   */
  public static String toSchema(SchemaModel schemaModel, String baseHost,
      String baseTaskTabUrl) {
    final String schema_server = "sslocal://polaris";
    final String query = "url";
    String pageUrl = "";
    String entryFrom = "";
    if (schemaModel.getPageType() > 0) {
      switch (schemaModel.getPageType()) {
        case 1: {
          pageUrl = baseHost + "page/invitation_code";
          break;
        }
        case 2: {
          pageUrl = baseTaskTabUrl;
          break;
        }
        case 3: {
          pageUrl = baseHost + "page/profits";
          break;
        }
        case 4: {
          pageUrl = baseHost + "page/profits?record_active_type=gold";
          break;
        }
        case 5: {
          pageUrl = baseHost + "page/profits?record_active_type=cash";
          break;
        }
        case 6: {
          pageUrl = baseHost + "page/apprentices";
          break;
        }
        case 7: {
          pageUrl = baseHost + "page/feedback";
          break;
        }
        case 8: {
          pageUrl = baseHost + "page/questions";
          break;
        }
        case 9: {
          pageUrl = baseHost + "page/withdraw";
          break;
        }
        // Types 6 and 10 both open the apprentices page.
        case 10: {
          pageUrl = baseHost + "page/apprentices";
          break;
        }
        case 12: {
          pageUrl = baseHost + "pop_up/treasure";
          break;
        }
        case 13: {
          pageUrl = baseHost + "page/task_meal";
          break;
        }
      }
    } else {
      pageUrl = schemaModel.getUrl();
    }

    entryFrom = schemaModel.getEnterFrom();

    Uri.Builder builder = null;
    if (schemaModel.isNeedEncode()) {
      Uri targetUri = Uri.parse(schema_server);
      builder = targetUri.buildUpon();
      Uri.Builder urlParamBuilder = Uri.parse(pageUrl).buildUpon();
      if(!TextUtils.isEmpty(entryFrom)){
        urlParamBuilder.appendQueryParameter("page_source", entryFrom) ;
      }
      builder.appendQueryParameter(query, urlParamBuilder.toString());
    } else {
      Uri targetUri = Uri.parse(pageUrl);
      builder = targetUri.buildUpon();
      if (!TextUtils.isEmpty(entryFrom)) {
        builder.appendQueryParameter("page_source", entryFrom);
      }
    }

    if (builder == null) {
      return "";
    }

    if (schemaModel.isHideBar()) {
      builder.appendQueryParameter("hide_bar", String.valueOf(1));
    }

    if (schemaModel.isHideStatusBar()) {
      builder.appendQueryParameter("hide_status_bar", String.valueOf(1));
    }

    if (schemaModel.isBackButtonDarkColor()) {
      builder.appendQueryParameter("back_button_color", "black");
    } else {
      builder.appendQueryParameter("back_button_color", "white");
    }

    if (schemaModel.isStatusBarTextDarkColor()) {
      builder.appendQueryParameter("status_bar_text_color", "black");
    } else {
      builder.appendQueryParameter("status_bar_text_color", "white");
    }
    return builder.toString();
  }
}
