/*
 * Routes each ad request through one process-wide instance. It picks a loader from the current
 * source code of the AdSlotConfig, moves down the config's source queue whenever no loader
 * matches, then hands the request to one loader method per ad format. When no loader can be found,
 * each entry point gives its listener error -9998 with a trace from buildAdResult instead of
 * loading. The splash path also refuses to run while RemoteConfigStore reports abnormal, makes the
 * container visible and wraps the listener. createAdLoader changes the config passed in, so each
 * lookup consumes that config's queue.
 */
package com.to.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.to.adsdk.ad.splash.SplashAd;
import com.to.adsdk.listener.AdDrawListener;
import com.to.adsdk.listener.AdSplashListener;
import com.to.adsdk.loader.AdLoader;
import com.to.adsdk.loader.AtResultFactory;
import com.to.adsdk.loader.GdtResultFactory;
import com.to.adsdk.loader.KsResultFactory;
import com.to.adsdk.loader.TAAdLoader;
import com.to.adsdk.loader.TTAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.ThreadUtils;
import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import app.sdk.remote.store.RemoteConfigStore;

public class AdManager {
    public static final String TAG = "AdManager";

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates the single instance, on
     * the first getInstance call.
     */
    static final class InstanceHolder {
        static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return AdManager.InstanceHolder.INSTANCE;
    }

    /**
     * Walks the config's source queue until one code maps to a loader. Example: current code "4"
     * with code "2" queued hits the default branch, moveToNextAd makes "2" current, and the
     * recursive call returns TTAdLoader. Recursion depth is bounded by the queue length; a null
     * config returns null without logging.
     */
    private AdLoader createAdLoader(AdSlotConfig adSlotConfig) {
        AdLoader adloader = null;
        if (adSlotConfig != null) {
            try {
                switch (adSlotConfig.getCurrentAdCode()) {
                    case "1":
                        adloader = AtResultFactory.getInstance();
                        break;
                    case "2":
                        adloader = TTAdLoader.getInstance();
                        break;
                    case "3":
                        adloader = GdtResultFactory.getInstance();
                        break;
                    case "5":
                        adloader = KsResultFactory.getInstance();
                        break;
                    case "7":
                        adloader = TAAdLoader.getInstance();
                        break;
                    default:
                        break;
                }
            } catch (NoClassDefFoundError error) {
                CloseTestLogger.logError("ToSdk", TAG, "getAdLoader", error,
                        "adPlatformType:" + adSlotConfig.getCurrentAdCode());
            }
            if (adloader == null) {
                boolean moveToNextAd = adSlotConfig.moveToNextAd();//切换到下一个广告源
                if (moveToNextAd) {
                    adloader = createAdLoader(adSlotConfig);
                } else {
                    // Queue exhausted: report the event and log the last source's key, which
                    // pollNextAd left in place; null goes back to the caller.
                    AdManager.reportEvent("9000000075", adSlotConfig);
                    CloseTestLogger.log("ToSdk", TAG, "AdSceneId: " + adSlotConfig.getExtraParam(),
                            adSlotConfig.resolveCurrentAdKey(), "没有找到有效配置，请检查对应渠道或配置");
                }
            }
        }
        return adloader;
    }

    /**
     * Rewarded-video path; on a null loader the listener, if any, gets -9998 and nothing loads.
     */
    public void requestAd(Context context, AdSlotConfig adSlotConfig, AdLoadListener adLoadListener) {
        AdLoader adLoader;
        if ((adLoader = createAdLoader(adSlotConfig)) == null) {
            if (adLoadListener != null) {
                adLoadListener.onError(new AdErrorInfo(1, String.valueOf(-9998), "no or wrong ad config"),
                        buildAdResult(adSlotConfig));
            }
            return;
        }
        adLoader.loadRewardVideoAd(context, adSlotConfig, adLoadListener);
    }

    /**
     * Calls loadNativeAd on the chosen loader; failure handling matches requestAd.
     */
    public void preloadAd(@NonNull Context context, @NonNull AdSlotConfig adSlotConfig, AdLoadListener adLoadListener) {
        AdLoader adLoader;
        if ((adLoader = createAdLoader(adSlotConfig)) == null) {
            if (adLoadListener != null) {
                adLoadListener.onError(new AdErrorInfo(1, String.valueOf(-9998), "no or wrong ad config"),
                        buildAdResult(adSlotConfig));
            }
            return;
        }
        adLoader.loadNativeAd(context, adSlotConfig, adLoadListener);
    }

    /**
     * Sends an event built from the config, with null as the second argument; used here when the
     * source queue runs out.
     */
    public static void reportEvent(String adEvent, AdSlotConfig adSlotConfig) {
        AdReporter.report(AdReporter.newEvent(adEvent, null, adSlotConfig).build());
    }

    /**
     * Maps requestId to trace id, placementId to scene, extraParam to unit id, getAdSource to
     * position id and sourceTag to entrance; a null config gives a builder with none of these set.
     */
    public static AdTraceInfo buildAdResult(AdSlotConfig adSlotConfig) {
        AdTraceInfo.Builder builder = new AdTraceInfo.Builder();
        if (adSlotConfig != null) {
            builder.setAdTraceId(adSlotConfig.getRequestId())
                    .setAdScene(adSlotConfig.getPlacementId())
                    .setAdUnitId(adSlotConfig.getExtraParam())
                    .setAdPosId(adSlotConfig.getAdSource())
                    .setAdEntrance(adSlotConfig.getSourceTag());
        }
        return builder.build();
    }

    /**
     * Calls loadInterstitialAd; failure handling matches requestAd.
     */
    public void showAd(@NonNull Context context, @NonNull AdSlotConfig adSlotConfig, AdLoadListener adLoadListener) {
        AdLoader adLoader;
        if ((adLoader = createAdLoader(adSlotConfig)) == null) {
            if (adLoadListener != null) {
                adLoadListener.onError(new AdErrorInfo(1, String.valueOf(-9998), "no or wrong ad config"),
                        buildAdResult(adSlotConfig));
            }
            return;
        }
        adLoader.loadInterstitialAd(context, adSlotConfig, adLoadListener);
    }

    /**
     * Calls loadBannerAd; failure handling matches requestAd.
     */
    public void loadAd(Context context, AdSlotConfig adSlotConfig, AdLoadListener adLoadListener) {
        AdLoader adLoader;
        if ((adLoader = createAdLoader(adSlotConfig)) == null) {
            if (adLoadListener != null) {
                adLoadListener.onError(new AdErrorInfo(1, String.valueOf(-9998), "no or wrong ad config"),
                        buildAdResult(adSlotConfig));
            }
            return;
        }
        adLoader.loadBannerAd(context, adSlotConfig, adLoadListener);
    }

    /**
     * The abnormal check runs before any loader lookup, so in that state the queue is not consumed
     * and the listener gets -9990. viewGroup must be non-null, since its visibility is read.
     */
    public void showInContainer(Activity context, AdSlotConfig adSlotConfig, ViewGroup viewGroup, AdSplashListener adSplashListener) {
        if (RemoteConfigStore.getInstance().isAbnormal()) {
            if (adSplashListener != null) {
                adSplashListener.onAdError(new AdErrorInfo(1, String.valueOf(-9990), "ad abnormal"),
                        buildAdResult(adSlotConfig));
            }
            return;
        }
        AdLoader adLoader;
        if ((adLoader = createAdLoader(adSlotConfig)) == null) {
            if (adSplashListener != null) {
                adSplashListener.onAdError(new AdErrorInfo(1, String.valueOf(-9998), "no or wrong ad config"),
                        buildAdResult(adSlotConfig));
            }
            return;
        }

        // Forwards callbacks unchanged, except onAdShown, which reaches the caller at most once per
        // showInContainer call.
        AdSplashListener wrapperListener = new AdSplashListener() {
            private boolean hasShown;

            @Override
            public void onAdShown(AdTraceInfo result) {
                if (hasShown) {
                    return;
                }
                hasShown = true;
                if (adSplashListener != null) {
                    adSplashListener.onAdShown(result);
                }
            }

            @Override
            public void onAdClicked(AdTraceInfo result) {
                if (adSplashListener != null) {
                    adSplashListener.onAdClicked(result);
                }
            }

            @Override
            public void onAdDismissed(AdTraceInfo result) {
                if (adSplashListener != null) {
                    adSplashListener.onAdDismissed(result);
                }
            }

            @Override
            public void onAdRequest(AdTraceInfo result) {
                if (adSplashListener != null) {
                    adSplashListener.onAdRequest(result);
                }
            }

            @Override
            public void onAdLoaded(SplashAd loaderInfo, AdTraceInfo result) {
                if (adSplashListener != null) {
                    adSplashListener.onAdLoaded(loaderInfo, result);
                }
            }

            @Override
            public void onAdError(AdErrorInfo errorInfo, AdTraceInfo result) {
                if (adSplashListener != null) {
                    adSplashListener.onAdError(errorInfo, result);
                }
            }
        };
        // Off the main thread the visibility change is posted through the activity while
        // loadSplashAd below runs at once, so the load may start before the container is visible;
        // with a null activity off the main thread the visibility stays as it was.
        if (viewGroup.getVisibility() != View.VISIBLE) {
            if (ThreadUtils.isMainThread()) {
                viewGroup.setVisibility(View.VISIBLE);
            } else if (context != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewGroup.setVisibility(View.VISIBLE);
                    }
                });
            }

        }

        // The loader receives the wrapper, never the caller's listener directly.
        adLoader.loadSplashAd(context, adSlotConfig, viewGroup, wrapperListener);
    }

    /**
     * Draw-video path with an AdDrawListener; failure handling matches requestAd, and unlike
     * showInContainer there is no abnormal check.
     */
    public void loadDrawAd(Context context, AdSlotConfig adSlotConfig, AdDrawListener adLoadListener) {
        AdLoader adLoader;
        if ((adLoader = createAdLoader(adSlotConfig)) == null) {
            if (adLoadListener != null) {
                adLoadListener.onError(new AdErrorInfo(1, String.valueOf(-9998), "no or wrong ad config"),
                        buildAdResult(adSlotConfig));
            }
            return;
        }
        adLoader.loadDrawVideoAd(context, adSlotConfig, adLoadListener);
    }
}
