/*
 * Thin Glide wrapper that loads a URL as a Bitmap into an ImageView or a custom Target, applying
 * options when given. Each load first checks the context. When the context is null or a destroyed
 * or finishing Activity, the request is skipped and only a log line is written.
 */
package com.lib.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class GlideImageLoader {

    private static final String TAG = "ImageLoader";

    private boolean checkContext(Context context) {
        if (context == null) {
            Log.e(TAG, "You cannot start a load on a null Context");
            return false;
        }
        if (context instanceof Activity) {
            // Glide.with rejects a destroyed Activity with an exception, so this turns that case
            // into a logged no-op; isDestroyed exists only from API 17, so below that only
            // isFinishing is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                Log.e(TAG, "You cannot start a load for a destroyed activity");
                return false;
            }
            if (((Activity) context).isFinishing()) {
                Log.e(TAG, "You cannot start a load for a finishing activity");
                return false;
            }
        }
        return true;
    }

    /**
     * 利用Glide加载图片
     */
    public void load2(Context context, String url, RequestOptions options,
            ImageView imageView) {
        if (!checkContext(context)) {
            return;
        }
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap()
                .load(url);
        // Null options leaves the request with Glide's defaults.
        if (options != null) {
            requestBuilder.apply(options);
        }
        requestBuilder.into(imageView);
    }

    /**
     * 利用Glide加载图片
     */
    public void loadWithTarget(Context context, String url, RequestOptions options, Target<Bitmap> target) {
        if (!checkContext(context)) {
            return;
        }
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap()
                .load(url);
        if (options != null) {
            requestBuilder.apply(options);
        }
        requestBuilder.into(target);
    }
}
