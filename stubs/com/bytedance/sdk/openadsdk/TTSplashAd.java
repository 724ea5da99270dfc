// Stand-in for the Pangle ad SDK (ad service not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import standin.ads.AdStandIn;

/**
 * A loaded splash ad: a full-size view that reports its show when it gets on screen, a click on
 * tap, and its time over AdStandIn.PLAY_MS after the show.
 */
public class TTSplashAd {

    /** Interaction type passed with show and click (the stand-in opens nothing). */
    private static final int INTERACTION_NONE = 0;
    private final Context context;
    final AdSlot adSlot;
    private AdInteractionListener listener;

    TTSplashAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This view has no skip control, so onAdSkip is never called, while the SDK's splash view
     * shows a skip button that reports it.
     */
    public View getSplashView() {
        View[] view = new View[1];
        view[0] = AdStandIn.view(context, "Pangle", adSlot.codeId, -1, -1, () -> {
            if (listener != null) {
                listener.onAdClicked(view[0], INTERACTION_NONE);
            }
        });
        AdStandIn.whenShown(view[0], () -> {
            if (listener != null) {
                listener.onAdShow(view[0], INTERACTION_NONE);
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }, AdStandIn.PLAY_MS);
        });
        return view[0];
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
