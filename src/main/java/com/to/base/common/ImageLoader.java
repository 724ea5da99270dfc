/*
 * Wraps Glide for loading images into views and for warming its cache.
 */
package com.to.base.common;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import sdk.core.ActivityTracker;

/**
 * Glide 加载图片
 */
public class ImageLoader {

    public void load(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Glide.with(imageView) ties the request to the lifecycle of the view's host.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 预加载到缓存，宽高不大于 0 时按原图尺寸
     */
    public void preload(String url, int width, int height) {
        // Preloading uses the application from ActivityTracker, so it is skipped until one is
        // available and is not tied to any screen.
        if (TextUtils.isEmpty(url) || ActivityTracker.getApplication() == null) {
            return;
        }
        if (width > 0 && height > 0) {
            Glide.with(ActivityTracker.getApplication()).load(url).preload(width, height);
        } else {
            Glide.with(ActivityTracker.getApplication()).load(url).preload();
        }
    }
}
