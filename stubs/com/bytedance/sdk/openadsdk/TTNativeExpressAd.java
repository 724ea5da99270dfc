// Stand-in for the Pangle ad SDK (ad service not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.ads.AdStandIn;

/**
 * An express ad renders to a plain view at the requested express size, handed over by
 * onRenderSuccess; it reports its show when the view first gets on screen and a click on tap.
 */
public class TTNativeExpressAd {

    /** Interaction type passed with show and click (the stand-in opens nothing). */
    private static final int INTERACTION_NONE = 0;
    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    /**
     * Rendering always succeeds in the stub, while the real SDK can report a failed render through
     * onRenderFail.
     */
    public void render() {
        View adView = adView(context);
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(adView, adSlot.expressWidth, adSlot.expressHeight);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Shows the ad over the activity until PLAY_MS has passed (this listener has no close event). */
    public void showInteractionExpressAd(Activity activity) {
        AdStandIn.overlay(activity, adView(activity));
    }

    private View adView(Context context) {
        if (view == null) {
            view = AdStandIn.view(context, "Pangle", adSlot.codeId, adSlot.expressWidth, adSlot.expressHeight, () -> {
                if (listener != null) {
                    listener.onAdClicked(view, INTERACTION_NONE);
                }
            });
            AdStandIn.whenShown(view, () -> {
                if (listener != null) {
                    listener.onAdShow(view, INTERACTION_NONE);
                }
            });
        }
        return view;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
