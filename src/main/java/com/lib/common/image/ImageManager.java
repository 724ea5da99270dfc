/*
 * Singleton front for GlideImageLoader that can also return a load as an Observable emitting the
 * loaded Bitmap. loadBitmap wraps a load in ImageLoadSubscriber. Subscribing stores the emitter
 * and starts the Glide load on the main thread. The target's callbacks then show the bitmap, emit
 * it and complete, or emit an error on failure. The other methods pass straight through to the
 * current loader, which setLoader replaces for all callers.
 */
package com.lib.common.image;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ImageViewTarget;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 配合{@link GlideImageLoader}实现的图像管理器
 */
public class ImageManager {

    private GlideImageLoader loader;

    /**
     * The holder keeps creation lazy: the instance is built on the first getInstance call, and JVM
     * class initialization makes that happen once.
     */
    private static class SingletonHolder {

        private static final ImageManager INSTANCE = new ImageManager();
    }

    /**
     * 加载图片并且返回Bitmap
     */
    public Observable<Bitmap> loadBitmap(final Context context, final String url, final RequestOptions options, final ImageView view) {
        // Subscribed on the main thread because Glide starts loads into views there; when the
        // context check fails, no load starts and the Observable never emits or terminates.
        return Observable.create(new ImageLoadSubscriber(context, url, options, view)).subscribeOn(AndroidSchedulers.mainThread());
    }

    class ImageLoadSubscriber implements ObservableOnSubscribe<Bitmap> {

        private Context context;
        private String url;
        private RequestOptions options;
        /**
         * Set in subscribe before the load starts; callbacks arriving before that or after
         * disposal are ignored by the null and isDisposed checks.
         */
        ObservableEmitter<Bitmap> emitter;
        ImageViewTarget<Bitmap> target;

        public ImageLoadSubscriber(Context context, String url, RequestOptions options, ImageView view) {
            this.context = context;
            this.url = url;
            this.options = options;
            this.target = new ImageViewTarget<Bitmap>(view) {
                @Override
                protected void setResource(@Nullable Bitmap resource) {
                    if (emitter == null) {
                        return;
                    }
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // A null resource emits nothing and leaves the stream open; a bitmap is shown,
                    // emitted once and followed by completion.
                    if (resource != null) {
                        view.setImageBitmap(resource);
                        emitter.onNext(resource);
                        emitter.onComplete();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (emitter != null && !emitter.isDisposed()) {
                        // Every failure is reported as NetworkErrorException, whatever its cause.
                        emitter.onError(new NetworkErrorException());
                    }
                }
            };
        }

        @Override
        public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
            this.emitter = emitter;
            // The loader is read at subscribe time, so a setLoader call between loadBitmap and
            // subscription affects this load.
            loader.loadWithTarget(context, url, options, target);
        }
    }

    /**
     * 默认使用{@link GlideImageLoader}
     */
    private ImageManager() {
        setLoader(new GlideImageLoader());
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static ImageManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setLoader(GlideImageLoader imageLoader) {
        this.loader = imageLoader;
    }

    public void load(Context context, String url, RequestOptions options, ImageView imageView) {
        loader.load2(context, url, options, imageView);
    }

    public void loadWithTarget(Context context, String url, RequestOptions options, Target<Bitmap> target) {
        loader.loadWithTarget(context, url, options, target);
    }

    public void clearMemory(Context context) {
        // Glide requires this call on the main thread.
        Glide.get(context).clearMemory();
    }

}
