// Stand-in for the Pangle ad SDK (ad service not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.ads.AdStandIn;

import java.util.ArrayList;
import java.util.List;

/** Loads answer on the main looper: an empty code id fails through onError, any other loads. */
public class TTAdNative {

    private static final String NO_ID = "code id is empty";
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** The stand-in answers at once, so onTimeout is never called. */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        AdStandIn.load(adSlot.codeId, () -> listener.onSplashAdLoad(new TTSplashAd(context, adSlot)),
                () -> listener.onError(AdStandIn.NO_ID, NO_ID));
    }

    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener);
    }

    /**
     * All three express loads share this one loader in this stub, so draw, interaction and banner
     * slots get the same kind of ad, while the Pangle SDK serves a different format for each.
     */
    private void loadExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        AdStandIn.load(adSlot.codeId, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, adSlot));
            }
            listener.onNativeExpressAdLoad(ads);
        }, () -> listener.onError(AdStandIn.NO_ID, NO_ID));
    }

    /**
     * Loaded and both cached callbacks come back to back in this stub, while the Pangle SDK
     * reports cached only once the video has been downloaded.
     */
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        AdStandIn.load(adSlot.codeId, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        }, () -> listener.onError(AdStandIn.NO_ID, NO_ID));
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        AdStandIn.load(adSlot.codeId, () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.adCount; i++) {
                ads.add(new TTFeedAd(adSlot));
            }
            listener.onFeedAdLoad(ads);
        }, () -> listener.onError(AdStandIn.NO_ID, NO_ID));
    }

    /**
     * As with full-screen video, cached is called at once in this stub rather than after the video
     * download.
     */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        AdStandIn.load(adSlot.codeId, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        }, () -> listener.onError(AdStandIn.NO_ID, NO_ID));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
