/*
 * Declares hooks for a web page host: a boolean check per uri, and lifecycle, url and title
 * notices.
 */
package com.tt.ug.le.luckycat.game;

import android.net.Uri;

public interface WebNavigationListener {

    boolean shouldInterceptUri(Uri uri);

    void onPageDestroyed();

    void onUrlLoaded(String url);

    void onTitleChanged(String title);

    void onPageClosed();

    void onPageResumed();

    void onUriOpened(Uri uri);

}
