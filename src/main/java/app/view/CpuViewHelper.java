/*
 * Loads news item images with Glide. Each instance keeps only the application context, and
 * loadImage either shows and crops an image from a URL or clears and hides the view when the URL
 * is empty.
 */
package app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 信息流条目的图片加载，绑定每条新闻时共用
 */
public class CpuViewHelper {
    private final Context context;

    public CpuViewHelper(Context context) {
        // Keeping the application context stops the helper from holding an Activity, and Glide
        // then ties its requests to the application lifecycle.
        this.context = context.getApplicationContext();
    }

    /**
     * 没有图片地址时隐藏图片
     */
    public void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any pending load on a reused view, so an older image cannot arrive
            // after the view is hidden.
            Glide.with(context).clear(imageView);
            imageView.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored first because an earlier empty URL may have left a reused view
        // gone.
        imageView.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
