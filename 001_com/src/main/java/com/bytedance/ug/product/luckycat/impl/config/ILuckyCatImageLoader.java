/*
 * A single host hook that loads a URL into an ImageView.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.widget.ImageView;

/**
 *  提供图片加载功能
 */
public interface ILuckyCatImageLoader {
    void loadImage(String url, ImageView imageView);
}
