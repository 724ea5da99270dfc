// Stand-in for the GDT (Tencent) ad SDK (ad service not rebuilt).
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.ads.AdStandIn;

import java.util.ArrayList;
import java.util.List;

/** An empty pos id fails through onNoAD, any other loads; both answer on the main looper. */
public class NativeExpressAD2 {

    private final Context context;
    private final String posId;
    private final AdLoadListener listener;
    private int width;
    private int height;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** In dp; -1 is the full width, -2 an automatic height. */
    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The option is dropped here; the SDK applies it to the video ads it loads.
     */
    public void setVideoOption2(VideoOption2 option) {
    }

    public void loadAd(int count) {
        AdStandIn.load(posId, () -> {
            List<NativeExpressADData2> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADData2(context, posId, width, height));
            }
            listener.onLoadSuccess(ads);
        }, () -> listener.onNoAD(new AdError(AdStandIn.NO_ID, "pos id is empty")));
    }

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> list);

        void onNoAD(AdError error);
    }
}
