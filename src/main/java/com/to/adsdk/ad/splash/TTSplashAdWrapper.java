/*
 * Shows a TT splash ad. show sets the SDK interaction listener and adds the SDK's splash view to
 * the container. Show and click callbacks forward to the optional AdSplashListener and send events
 * with ad type "10". Skip and time-over both go through dismiss, which sends an event and then
 * calls onAdDismissed.
 */
package com.to.adsdk.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.listener.AdSplashListener;
import com.to.adsdk.loader.TTAdLoader;

/**
 * 穿山甲开屏广告
 */
public class TTSplashAdWrapper extends SplashAd<TTSplashAd> {

    private AdSplashListener listener;

    /**
     * A wrapper built with this constructor has no listener, so its callbacks only send events.
     */
    public TTSplashAdWrapper(AdSlotConfig adSlotConfig, TTSplashAd ad) {
        super(adSlotConfig, ad);
    }

    public TTSplashAdWrapper(AdSlotConfig adSlotConfig, TTSplashAd ad, AdSplashListener listener) {
        super(adSlotConfig, ad);
        this.listener = listener;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null) {
                    listener.onAdClicked(TTAdLoader.buildAdRequest(adSlotConfig));
                }
                TTAdLoader.getInstance().sendEvent("9000000042", "10", adSlotConfig);
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listener != null) {
                    listener.onAdShown(TTAdLoader.buildAdRequest(adSlotConfig));
                }
                TTAdLoader.getInstance().sendEvent("9000000041", "10", adSlotConfig);
            }

            @Override
            public void onAdSkip() {
                dismiss();
            }

            @Override
            public void onAdTimeOver() {
                dismiss();
            }
        });
        // The view is added only after the interaction listener is set.
        container.addView(ad.getSplashView());
    }

    /**
     * Skip and time-over both end here, so either one produces one dismiss event followed by one
     * onAdDismissed.
     */
    private void dismiss() {
        TTAdLoader.getInstance().sendEvent("9000000043", "10", adSlotConfig);
        if (listener != null) {
            listener.onAdDismissed(TTAdLoader.buildAdRequest(adSlotConfig));
        }
    }
}
