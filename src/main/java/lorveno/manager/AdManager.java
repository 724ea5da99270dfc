/*
 * Process-wide facade that forwards each ad request to the single app.ads.manager.AdManager
 * created in the private constructor. init must be called first: until it sets initialized, every
 * public method returns at once. Before init, isReady gives false, the getters give null and the
 * load and preload calls do nothing. Load methods hand the caller's listener, callback or adapter
 * straight to the delegate, so results arrive through those objects rather than as return values.
 * Several method names differ from the delegate call they make, so the comments below name the
 * call.
 */
package lorveno.manager;

import android.app.Activity;
import android.content.Context;

import app.rewardvideo.RewardVideoAdapter;

import com.to.ad.splash.SplashRequest;

import app.ads.api.express.ExpressAdListener;
import app.ads.api.nativead.InterstitialCallback;
import app.ads.api.interstitial.AdEventBase;

import java.util.List;

public class AdManager {

    private boolean initialized;
    private app.ads.manager.AdManager impl;

    public static AdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only when getInstance first reads INSTANCE, so the JVM builds the
     * singleton lazily and once, with no explicit locking.
     */
    static final class SingletonHolder {

        static final AdManager INSTANCE = new AdManager();
    }

    /**
     * impl.init runs before the flag is set, so if it throws, initialized stays false and every
     * later call stays a no-op.
     */
    public void init() {
        impl.init();
        initialized = true;
    }

    public static final String TAG = "ToAdManager";

    private AdManager() {
        impl = new app.ads.manager.AdManager();
    }

    public boolean isReady(String adId) {

        if(!initialized){
            return false;
        }

        return impl.isRewardVideoReady(adId);
    }

    public void prepare(Context context, AdParams adParams) {

        if(!initialized){
            return;
        }

        impl.preloadRewardVideoAd(context,adParams);
    }


    public void loadSplash(Activity activity, SplashRequest splashRequest) {

        if(!initialized){
            return;
        }

        // Calls impl.showExitSplashAd with the activity and request unchanged.
        impl.showExitSplashAd(activity,splashRequest);
    }

    public void loadBanner(Context context, AdParams adParams, ExpressAdListener expressAdListener) {

        if(!initialized){
            return ;
        }

        impl.loadExpressAd(context,adParams,expressAdListener);
    }

    public void loadNative(Context context, AdParams adParams, InterstitialCallback interstitialCallback) {

        if(!initialized){
            return;
        }

        impl.loadNativeAd(context,adParams,interstitialCallback);
    }

    public void loadWithCallback(Context context, AdParams adParams, RewardVideoAdapter rewardVideoAdapter) {

        if(!initialized){
            return;
        }

        // Loads a reward video ad; the adapter receives the outcome.
        impl.loadRewardVideoAd(context,adParams,rewardVideoAdapter);
    }



    /**
     * Same native entry as loadNative; loadEventAd loads an interstitial.
     */
    public void loadInterstitial(Context context, AdParams adParams, InterstitialCallback interstitialCallback) {

        if(!initialized){
            return;
        }

        impl.loadNativeAd(context, adParams, interstitialCallback);
    }

    public void loadEventAd(Context context, AdParams adParams, AdEventBase adEventBase) {
        if(!initialized){
            return;
        }

        // Forwards to impl.loadInterstitialAd with the AdEventBase as the receiver of events.
        impl.loadInterstitialAd(context,adParams,adEventBase);
    }

    public void clear(Context context, AdParams adParams) {

        if(!initialized){
            return;
        }

        // Forwards to impl.preloadNativeAd; nothing is removed here.
        impl.preloadNativeAd(context,adParams);
    }

    public void preload(Context context, AdParams preloadAdParams) {

        if(!initialized){
            return;
        }

        // Forwards to impl.preloadExpressAd.
        impl.preloadExpressAd(context,preloadAdParams);
    }

    public void refresh(Context context,AdParams adParams) {

        if(!initialized){
            return;
        }

        // Forwards to impl.preloadInterstitialAd.
        impl.preloadInterstitialAd(context,adParams);
    }


    /**
     * Returns null rather than an empty list before init, so callers must null-check the result.
     */
    public List<AdSourceInfo> getCachedAds(String id) {
        if(!initialized){
            return null;
        }
        return impl.getAdList(id);
    }

    public String getParam(String option) {

        if(!initialized){
            return null;
        }

        // Reads through impl.getAdCache.
        return impl.getAdCache(option);
    }

    public String getSetting(String extra) {

        if(!initialized){
            return null;
        }

        // Reads through impl.getAdInfo.
        return impl.getAdInfo(extra);
    }

    public String getString(String paramValue) {

        if(!initialized){
            return null;
        }

        // Reads through impl.getAdSetting.
        return impl.getAdSetting(paramValue);
    }
}
