/*
 * Turns host requests for reward video, interstitial, native, express and draw video ads into
 * AdSlotConfig objects and hands them to the SDK-level com.to.adsdk.AdManager singleton. Each SDK
 * load callback is wrapped in a delegate object and passed on to the caller's listener. Reward
 * video requests can be redirected in two ways before reaching the SDK: a configured hook scene or
 * an AdCacheManager flag sends them down the interstitial path, wrapped in DelegatingHookListener.
 * When AdConfigManager.hasGuoshenAdConfig() is true, the reward and interstitial loaders skip the
 * SDK and report a load at once. The only instance state is the exit-splash switch, which init()
 * fetches from the server and showExitSplashAd reads.
 */
package app.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.to.ad.splash.SplashRequest;
import com.to.ad.splash.ToExitSplashAdActivity;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.draw.DrawVideoAd;
import com.to.adsdk.ad.draw.DrawVideoAdInteractionListener;
import com.to.adsdk.ad.express.ExpressAd;
import com.to.adsdk.ad.wrapper.AdWrapper;
import com.to.adsdk.ad.wrapper.PassThroughAdWrapper;
import com.to.adsdk.ad.nativead.NativeAd;
import com.to.adsdk.rewardvideo.BaseRewardVideoAd;
import com.to.adsdk.rewardvideo.DirectRewardVideoAd;
import com.to.adsdk.listener.AdDrawListener;
import com.to.adsdk.loader.AdInfoFactory;
import com.to.adsdk.loader.base.AbstractAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.MachineUtils;
import com.to.base.common.SpUtils;
import com.to.base.common.ThreadUtils;
import com.to.base.network2.NetworkResponse;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdParams;
import lorveno.manager.AdSourceInfo;
import lorveno.manager.AdTraceInfo;
import app.ads.api.draw.DrawVideoListener;
import app.ads.api.express.ExpressAdDelegate;
import app.ads.api.express.ExpressAdListener;
import splash.hook.DelegatingHookListener;
import app.ads.api.interstitial.AdEventBase;
import app.ads.api.interstitial.AdShowDelegate;
import app.ads.api.nativead.InterstitialAdDelegate;
import app.ads.api.nativead.InterstitialCallback;
import app.rewardvideo.RewardVideoAd;
import app.rewardvideo.RewardVideoAdapter;
import app.ads.core.cache.AdCacheManager;
import app.adconfig.AdConfigManager;
import app.adconfig.RewardVideoHookConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main entry through which the host app can request all kinds of ad
 */
public class AdManager {
    /**
     * Passed as the tag to every CloseTestLogger call in this class.
     */
    public static final String TAG = "ToAdManagerImpl";

    /**
     * Stays false until the fetch started by init() succeeds and its JSON has "status" equal to 1.
     * While it is false, showExitSplashAd never opens the exit splash screen.
     */
    private boolean splashExitAdEnabled = false;

    public AdManager() {

    }

    /**
     * Walks the cached network responses for posId in order and returns true at the first non-null
     * entry whose platform and code id AbstractAdLoader reports as available. A null list, an
     * empty list, or a list holding only null or unavailable entries gives false. For example,
     * [null, unavailable A, available B] returns true when it reaches B.
     */
    public boolean isRewardVideoReady(String posId) {
        LinkedList<NetworkResponse> adList = AdCacheManager.getInstance().getAdResponses(posId);
        if (adList != null) {
            for (NetworkResponse response : adList) {
                if (response != null && AbstractAdLoader.isAdAvailable(response.getPlatform(), response.getCodeId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pre-load a reward video ad.
     */
    public void preloadRewardVideoAd(Context context, AdParams params) {
        CloseTestLogger.log("ToSdk", TAG, "preloadRewardVideoAd");
        if (params == null) {
            return;
        }

        // Preloading passes cache=true and no listener, so load results are only held by the SDK
        // and never reported back to the caller.
        loadRewardVideoAdInternal(context, params, true, null);
    }

    public String getAdInfo(String posId) {
        String adInfo = AdCacheManager.getInstance().getAdInfo(posId);
        return adInfo;
    }

    private void fetchSplashExitSwitch() {
        ServerApi.fetchExitAdConfig(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // optInt gives 0 when "status" is missing, so any reply without status 1 turns
                    // the switch off. A body that is not JSON throws before the assignment,
                    // leaving the previous value unchanged.
                    int servicSwitch = responseObject.optInt("status");
                    splashExitAdEnabled = servicSwitch == 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed fetch leaves splashExitAdEnabled at whatever value it already had.
            @Override
            public void onFailure(int statusCode, String error) {
            }
        });
    }

    /**
     * Preloading passes a null callback, so loadNativeAd only logs the result.
     */
    public void preloadNativeAd(Context context, AdParams params) {
        loadNativeAd(context, params, true, null);
    }

    /**
     * Decides among three routes, in order. First, the hasGuoshenAdConfig short-circuit. Second, a
     * hook scene resolved from RewardVideoHookConfig. Third, AdCacheManager's
     * interstitial-for-reward flag versus a direct SDK reward request. Null params return without
     * any callback, so a listener passed with null params never hears back.
     */
    private void loadRewardVideoAdInternal(Context context, final AdParams params, boolean cache,
                                           final RewardVideoAdapter rewardVideoAdListener) {
        if (params == null) {
            return;
        }
        // AdParams fields are reused: the title is the position id used for cache lookups and the
        // extra param, and the tag is the placement id.
        final String posId = params.getTitle();
        final String placementId = params.getTag();
        AdSlotConfig adSlotConfig = new AdSlotConfig.AdSlotConfigBuilder("14")
                .setExtraParam(posId).setCached(cache).setPlacementId(placementId)
                .setAdSource(params.getSubtitle())
                .setSourceTag(params.getLabel())
                .build();

        // In this mode no network request is made. The listener gets a RewardVideoAd built around
        // a DirectRewardVideoAd on the same slot config. The trace info is built from the slot's
        // request id and the placement id, and the preload flag is false.
        if (AdConfigManager.hasGuoshenAdConfig()) {
            CloseTestLogger.log("ToSdk", TAG, "loadRewardVideoAdInternal", "skipAd");
            if (rewardVideoAdListener != null) {
                AdTraceInfo adTraceInfo = AdInfoFactory.buildRequestInfo(adSlotConfig.getRequestId(), placementId);
                rewardVideoAdListener.onAdSwapped(new RewardVideoAd(
                        new DirectRewardVideoAd(adSlotConfig), rewardVideoAdListener), adTraceInfo, false);
            }
            return;
        }

        // A hook scene only applies when the config exists and resolves a non-empty scene id for
        // this posId. Otherwise the code falls through to the normal routing below.
        RewardVideoHookConfig hookConfig = AdConfigManager.getRewardVideoHookConfig();

        if (hookConfig != null) {
            String hookSceneId = hookConfig.resolveHookSceneId(posId);

            if (!TextUtils.isEmpty(hookSceneId)) {
                // The hook request uses the same slot type string as loadInterstitialAdInternal
                // but does not copy the ad source or source tag from params.
                AdSlotConfig hookSceneAdSlotConfig = new AdSlotConfig.AdSlotConfigBuilder("13")
                        .setExtraParam(hookSceneId)
                        .setCached(cache)
                        .setPlacementId(placementId).build();
                // The builder was given hookSceneId as the extra param, and posId is then set on
                // the built config. Changing this order changes which value the config ends up
                // holding.
                hookSceneAdSlotConfig.setExtraParam(posId);
                loadRewardVideoWithHook(context, hookSceneAdSlotConfig, rewardVideoAdListener);
                return;
            }
        }

        // When AdCacheManager says this position should use an interstitial for reward, the
        // request goes through wrapRewardVideoLoad. That path still applies the hasGuoshenAdConfig
        // check inside loadInterstitialAdInternal, but it is already false here.
        if (AdCacheManager.getInstance().useInterstitialForReward(posId)) {
            wrapRewardVideoLoad(context, params, cache, rewardVideoAdListener);
        } else {

            com.to.adsdk.AdManager.getInstance().requestAd(context, adSlotConfig, new AdLoadListener<BaseRewardVideoAd>() {
                @Override
                public void onAdLoaded(BaseRewardVideoAd rewardVideoAd, AdTraceInfo adTraceInfo, boolean isPreloadSuccess) {
                    CloseTestLogger.log("ToSdk", TAG, "onRewardVideoAdLoad", isPreloadSuccess);
                    if (rewardVideoAdListener != null) {
                        // Each loaded SDK reward ad is wrapped together with the caller's adapter,
                        // and the wrapper is delivered through onAdSwapped rather than a plain
                        // loaded callback.
                        RewardVideoAd rewardVideoAdWrapper = new RewardVideoAd(rewardVideoAd, rewardVideoAdListener);
                        rewardVideoAdListener.onAdSwapped(rewardVideoAdWrapper, adTraceInfo, isPreloadSuccess);
                    }
                }

                @Override
                public void onAdCached(AdTraceInfo adTraceInfo) {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdCached(adTraceInfo);
                    }
                }

                @Override
                public void onError(AdErrorInfo adErrorInfo, AdTraceInfo adTraceInfo) {
                    CloseTestLogger.log("ToSdk", TAG, "onError", adErrorInfo);
                    if (rewardVideoAdListener != null) {
                        // SDK load errors are reported to the adapter as onGroupPlayFailed.
                        rewardVideoAdListener.onGroupPlayFailed(adErrorInfo, adTraceInfo);
                    }
                }
            });
        }
    }

    public String getAdCache(String posId) {
        return AdCacheManager.getInstance().getAdCache(posId);
    }

    /**
     * Must be called before showExitSplashAd can ever show the exit ad, since it is the only path
     * that can set splashExitAdEnabled to true.
     */
    public void init() {
        fetchSplashExitSwitch();
    }

    public void loadRewardVideoAd(Context context, AdParams params, RewardVideoAdapter rewardVideoAdListener) {
        CloseTestLogger.log("ToSdk", TAG, "loadRewardVideoAd");
        loadRewardVideoAdInternal(context, params, false, rewardVideoAdListener);
    }

    /**
     * Adapts the reward adapter into an interstitial listener, so the interstitial load path can
     * serve a reward request.
     */
    private void wrapRewardVideoLoad(Context context, AdParams params, boolean cache, RewardVideoAdapter rewardVideoAdListener) {
        AdEventBase interstitialCallback = new DelegatingHookListener(rewardVideoAdListener);
        loadInterstitialAdInternal(context, params, cache, interstitialCallback);
    }

    /**
     * Requests go straight to requestInterstitialAd, bypassing the hasGuoshenAdConfig check. Each
     * display of a hooked ad also bumps a counter kept in shared preferences.
     */
    private void loadRewardVideoWithHook(Context context, AdSlotConfig adSlotConfig, final RewardVideoAdapter listener) {
        DelegatingHookListener interstitialCallback = new DelegatingHookListener(listener) {
            @Override
            public void onAdDisplay(AdTraceInfo adTraceInfo) {
                super.onAdDisplay(adTraceInfo);
                // The counter starts from 0 when the key is missing and is incremented after the
                // delegate's own display handling has run.
                SpUtils sharedPreferences = SpUtils.getInstance("sp_name_common");
                sharedPreferences.putInt("sp_key_reward_video_hook_count", sharedPreferences.getInt("sp_key_reward_video_hook_count", 0) + 1);
            }
        };
        requestInterstitialAd(context, adSlotConfig, interstitialCallback);
    }

    public void loadInterstitialAd(Context context, AdParams params, AdEventBase listener) {
        CloseTestLogger.log("ToSdk", TAG, "loadInterstitialAd");
        loadInterstitialAdInternal(context, params, false, listener);
    }


    /**
     * Builds the interstitial slot from the same AdParams fields as the reward path. Null params
     * return without a callback, and preloads pass a null listener.
     */
    private void loadInterstitialAdInternal(Context context, AdParams params, boolean cache, AdEventBase listener) {
        if (params == null) {
            return;
        }
        final String placementId = params.getTag();
        AdSlotConfig adSlotConfig = new AdSlotConfig.AdSlotConfigBuilder("13")
                .setExtraParam(params.getTitle()).setCached(cache).setPlacementId(placementId)
                .setAdSource(params.getSubtitle())
                .setSourceTag(params.getLabel())
                .build();

        if (AdConfigManager.hasGuoshenAdConfig()) {
            CloseTestLogger.log("ToSdk", TAG, "loadInterstitialAd", "skipAd");
            if (listener != null) {
                AdTraceInfo adTraceInfo = AdInfoFactory.buildRequestInfo(adSlotConfig.getRequestId(), placementId);
                // In skip mode the caller receives an AdShowDelegate around a PassThroughAdWrapper
                // for this slot, with no SDK request made.
                listener.onAdLoaded(new AdShowDelegate(new PassThroughAdWrapper(adSlotConfig), listener), adTraceInfo, false);
            }
            return;
        }

        requestInterstitialAd(context, adSlotConfig, listener);
    }

    private void requestInterstitialAd(Context context, AdSlotConfig adSlotConfig, final AdEventBase listener) {

        // Interstitials are requested through the SDK's showAd. Each callback checks for a null
        // listener, because preloads pass none.
        com.to.adsdk.AdManager.getInstance().showAd(context, adSlotConfig,
                new AdLoadListener<AdWrapper>() {
                    @Override
                    public void onAdLoaded(AdWrapper adWrapper, AdTraceInfo adTraceInfo, boolean isPreload) {
                        CloseTestLogger.log("ToSdk", TAG, "onInterstitialAdLoaded", isPreload);
                        if (listener != null) {
                            AdShowDelegate delegate = new AdShowDelegate(adWrapper, listener);
                            listener.onAdLoaded(delegate, adTraceInfo, isPreload);
                        }
                    }

                    @Override
                    public void onAdCached(AdTraceInfo adTraceInfo) {
                        if (listener != null) {
                            listener.onAdCached(adTraceInfo);
                        }
                    }

                    @Override
                    public void onError(AdErrorInfo adErrorInfo, AdTraceInfo adTraceInfo) {
                        CloseTestLogger.log("ToSdk", TAG, "onError", adErrorInfo);
                        if (listener != null) {
                            listener.onError(adErrorInfo, adTraceInfo);
                        }
                    }
                });
    }

    public String getAdSetting(String posId) {
        return AdCacheManager.getInstance().getAdSetting(posId);
    }

    /**
     * Non-caching overload; the four-argument version below does the work.
     */
    public void loadNativeAd(Context context, AdParams params, final InterstitialCallback interstitialCallback) {
        loadNativeAd(context, params, false, interstitialCallback);
    }

    /**
     * AdParams fields are reused for slot settings: height as timeout, width as load count,
     * duration as platform type, config as loader config.
     */
    public void loadNativeAd(Context context, final AdParams params, boolean cache, final InterstitialCallback interstitialCallback) {
        if (params == null) {
            return;
        }
        final String posId = params.getTitle();
        // Unlike the other slot builders, this one also carries a timeout, a load count, a
        // platform type and a loader config taken from the reused AdParams fields.
        AdSlotConfig adSlotConfig = new AdSlotConfig.AdSlotConfigBuilder("11")
                .setExtraParam(posId).setPlacementId(params.getTag()).setCached(cache)
                .setTimeout(params.getHeight()).setLoaderConfig(params.getConfig())
                .setLoadCount(params.getWidth()).setPlatformType(params.getDuration())
                .setAdSource(params.getSubtitle())
                .setSourceTag(params.getLabel())
                .build();

        // Native ads always go through the SDK's preloadAd, whether or not cache is set. The
        // onAdCached event is ignored, so a caller only hears about loaded ads and failures.
        com.to.adsdk.AdManager.getInstance().preloadAd(context, adSlotConfig, new AdLoadListener<NativeAd>() {
            @Override
            public void onAdCached(AdTraceInfo traceInfo) {

            }

            @Override
            public void onAdLoaded(NativeAd adWrapper, AdTraceInfo adTraceInfo, boolean isPreload) {
                CloseTestLogger.log("ToSdk", TAG, "loadNativeAd", posId);
                if (interstitialCallback != null) {
                    InterstitialAdDelegate delegate = new InterstitialAdDelegate(adWrapper, interstitialCallback);
                    interstitialCallback.onAdLoaded(delegate, adTraceInfo, isPreload);
                }
            }

            @Override
            public void onError(AdErrorInfo adErrorInfo, AdTraceInfo adTraceInfo) {
                // The error's toString is logged together with posId. Only the error is forwarded
                // to the callback; the trace info is dropped.
                CloseTestLogger.log("ToSdk", TAG, "loadNativeAd", "onError", adErrorInfo.toString(), posId);

                if (interstitialCallback != null) {
                    interstitialCallback.onAdFailed(adErrorInfo);
                }
            }
        });
    }

    public void loadExpressAd(Context context, AdParams params, ExpressAdListener listener) {
        loadExpressAdInternal(context, params, false, listener);
    }

    /**
     * The slot config is final because the load callback captures it, and it is handed to each
     * ExpressAdDelegate along with the loaded ad.
     */
    public void loadExpressAdInternal(Context context, final AdParams params, boolean cache, final ExpressAdListener expressAdListener) {
        if (params == null) {
            return;
        }
        final String posId = params.getTitle();
        final AdSlotConfig adSlotConfig = new AdSlotConfig.AdSlotConfigBuilder("12")
                .setExtraParam(posId).setPlacementId(params.getTag()).setCached(cache)
                .setLoadCount(params.getWidth()).setPlatformType(params.getDuration())
                .setAdSource(params.getSubtitle())
                .setSourceTag(params.getLabel())
                .build();

        com.to.adsdk.AdManager.getInstance().loadAd(context, adSlotConfig, new AdLoadListener<ExpressAd>() {
            @Override
            public void onAdLoaded(ExpressAd adWrapper, AdTraceInfo adTraceInfo, boolean isPreload) {
                if (expressAdListener != null) {
                    ExpressAdDelegate delegate = new ExpressAdDelegate(adSlotConfig, adWrapper, expressAdListener);
                    expressAdListener.onAdLoaded(delegate, adTraceInfo, isPreload);
                }
            }

            @Override
            public void onError(AdErrorInfo adErrorInfo, AdTraceInfo adTraceInfo) {
                if (expressAdListener != null) {
                    expressAdListener.onError(adErrorInfo, adTraceInfo);
                }
            }

            // Cache events are not forwarded, so preloadExpressAd, which passes a null listener,
            // reports nothing at all.
            @Override
            public void onAdCached(AdTraceInfo traceInfo) {

            }
        });
    }

    public void preloadExpressAd(Context context, AdParams params) {
        loadExpressAdInternal(context, params, true, null);
    }

    public void preloadInterstitialAd(Context context, AdParams params) {
        CloseTestLogger.log("ToSdk", TAG, "preloadRewardVideoAd");
        if (params == null) {
            return;
        }

        loadInterstitialAdInternal(context, params, true, null);
    }

    /**
     * Builds a fresh list of AdSourceInfo, one per non-null cached response, in cache order. An
     * unknown posId gives an empty list rather than null.
     */
    public List<AdSourceInfo> getAdList(String posId) {
        List<AdSourceInfo> adInfoList = new ArrayList<>();
        LinkedList<NetworkResponse> adList = AdCacheManager.getInstance().getAdResponses(posId);
        if (adList != null) {
            for (NetworkResponse responseInfo : adList) {
                if (responseInfo == null) {
                    continue;
                }
                AdSourceInfo adSourceInfo = new AdSourceInfo(responseInfo);
                adInfoList.add(adSourceInfo);
            }
        }
        return adInfoList;
    }

    /**
     * Rendering must run on the main thread. Called on the main thread, it binds at once;
     * otherwise the bind is posted to a Handler on the main looper and runs later.
     */
    private void renderDrawVideoAd(final Context context, final DrawVideoAd drawVideoAd, final DrawVideoListener listener) {
        boolean isMainThread = ThreadUtils.isMainThread();
        CloseTestLogger.log("ToSdk", TAG, "renderDrawVideoAdViewOnUIThread", isMainThread);
        if (isMainThread) {
            bindDrawVideoAd(context, drawVideoAd, listener);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    bindDrawVideoAd(context, drawVideoAd, listener);
                }
            });
        }
    }

    /**
     * Draw slots carry no cache flag. A successful load goes straight to rendering, and the
     * listener only hears back after the render outcome.
     */
    public void loadDrawVideoAd(final Context context, final AdParams params, final DrawVideoListener listener) {
        if (params == null) {
            return;
        }
        final String posId = params.getTitle();
        final AdSlotConfig adSlotConfig = new AdSlotConfig.AdSlotConfigBuilder("15")
                .setExtraParam(posId).setPlacementId(params.getTag())
                .setAdSource(params.getSubtitle())
                .setSourceTag(params.getLabel())
                .build();
        com.to.adsdk.AdManager.getInstance().loadDrawAd(context, adSlotConfig,
                new AdDrawListener() {
                    @Override
                    public void onError(AdErrorInfo adErrorInfo, AdTraceInfo traceInfo) {
                        CloseTestLogger.log("ToSdk", TAG, "loadDrawVideoAd", "toAdError", posId);
                        if (listener != null) {
                            // Load failures and render failures, seen in bindDrawVideoAd, both
                            // arrive at the same listener onError, so the listener cannot tell
                            // them apart by method.
                            listener.onError(adErrorInfo);
                        }
                    }

                    @Override
                    public void onDrawVideoAdLoad(DrawVideoAd ad) {
                        CloseTestLogger.log("ToSdk", TAG, "loadDrawVideoAd", "onDrawVideoAdLoad", posId);
                        renderDrawVideoAd(context, ad, listener);
                    }
                }
        );
    }

    /**
     * Passes the render callbacks straight through to the caller's listener, skipping each call
     * when the listener is null.
     */
    private void bindDrawVideoAd(Context context, DrawVideoAd drawVideoAd, final DrawVideoListener listener) {
        drawVideoAd.render(context, new DrawVideoAdInteractionListener() {
            @Override
            public void onRenderSuccess(View view) {
                if (listener != null) {
                    listener.onRenderSuccess(view);
                }
            }

            @Override
            public void onAdClicked(View view) {
                if (listener != null) {
                    listener.onAdClicked(view);
                }
            }

            @Override
            public void onRenderFail(AdErrorInfo toAdError) {
                if (listener != null) {
                    listener.onError(toAdError);
                }
            }
        });
    }

    /**
     * Opens the exit splash activity only if the server switch is on and MachineUtils accepts the
     * activity. In every other case the request is finished at once, so the caller does not wait
     * for an ad that will never show.
     */
    public void showExitSplashAd(Activity activity, SplashRequest request) {
        if (splashExitAdEnabled && MachineUtils.isActivityValid(activity)) {
            ToExitSplashAdActivity.start(activity, request);
        } else {
            CloseTestLogger.log("ToSdk", TAG, "退出应该闪屏广告开关为关!");
            // A null request is allowed; then nothing is signalled.
            if (request != null) {
                request.onFinish();
            }
        }
    }

}
