// Stand-in for the keeplive library (KeepLive): no wallpaper engine here, so no guide is shown; the guide ends at once.
package com.fanjun.keeplive;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.fanjun.keeplive.service.LiveWallPaper;

public class KeepLive {

    /**
     * Starts the live-wallpaper guide with the given image. The stand-in has no wallpaper to offer:
     * it keeps the image and tells the callback on the main looper that the guide is over, without
     * a "shown" call, since nothing was shown.
     */
    public static void dordeNix(Application application, int drawableRes, final ILlll_2 callback) {
        LiveWallPaper.imageRes = drawableRes;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.dordeNix();
            }
        });
    }
}
