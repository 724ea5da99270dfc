// Stand-in for the GDT (Tencent) ad SDK (ad service not rebuilt).
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;

import standin.ads.AdStandIn;

/**
 * A loaded express ad with its requested size in dp: render builds its view and reports render
 * success; the view reports exposure when it gets on screen and a click on tap.
 */
public class NativeExpressADData2 {

    private final Context context;
    final String posId;
    final int width;
    final int height;
    private AdEventListener listener;
    private View view;

    NativeExpressADData2(Context context, String posId, int width, int height) {
        this.context = context;
        this.posId = posId;
        this.width = width;
        this.height = height;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void render() {
        view = AdStandIn.view(context, "GDT", posId, width, height, () -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        AdStandIn.whenShown(view, () -> {
            if (listener != null) {
                listener.onExposed();
            }
        });
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess();
            }
        });
    }

    /** The rendered view; null before render. */
    public View getAdView() {
        return view;
    }
}
