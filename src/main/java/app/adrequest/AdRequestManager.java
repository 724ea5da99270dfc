/*
 * Holds one process-wide AdRequestApi and forwards splash, native, reward video and interstitial
 * requests to it. A requester must be set with setRequester first; until then every request method
 * does nothing.
 */
package app.adrequest;

import com.to.adsdk.ad.nativead.NativeAd;
import com.to.adsdk.rewardvideo.BaseRewardVideoAd;
import com.to.adsdk.ad.splash.SplashAd;
import com.to.adsdk.ad.wrapper.AdWrapper;

import lorveno.manager.AdTraceInfo;

public class AdRequestManager {

    public static AdRequestManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Raw type, so the forwarding methods take the base ad types without the generic bounds; stays
     * null until setRequester runs.
     */
    private AdRequestApi requester;

    private AdRequestManager() {
    }

    /**
     * Replaces any earlier requester; passing null turns all later requests into no-ops.
     */
    public void setRequester(AdRequestApi requester) {
        this.requester = requester;
    }

    /**
     * The AdvertiserInfo the requester returns is dropped, so callers get no result back.
     */
    public void requestSplashAd(String slotId, AdTraceInfo adTrace, SplashAd splashAd) {
        if (requester != null) {
            requester.requestSplashAd(slotId, adTrace, splashAd);
        }
    }

    public void requestNativeAd(String slotId, AdTraceInfo adTrace, NativeAd nativeAd) {
        if (requester != null) {
            requester.requestNativeAd(slotId, adTrace, nativeAd);
        }
    }

    public void requestRewardVideoAd(String slotId, AdTraceInfo adTrace, BaseRewardVideoAd rewardVideo) {
        if (requester != null) {
            requester.requestRewardVideoAd(slotId, adTrace, rewardVideo);
        }
    }

    public void requestInterstitialAd(String slotId, AdTraceInfo adTrace, AdWrapper ad) {
        if (requester != null) {
            requester.requestInterstitialAd(slotId, adTrace, ad);
        }
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization runs that once.
     */
    private static class SingletonHolder {

        private static final AdRequestManager INSTANCE = new AdRequestManager();

    }

}
