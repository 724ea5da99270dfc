/*
 * Runs two splash ads in one container: a first ad whose callbacks are passed on to the caller's
 * listener, and an optional second ad that loads alongside it and may replace it once the first is
 * dismissed. loadSplashAds stores the listener and then starts both loads. When the first ad is
 * dismissed, checkShowSecondSplash swaps in the second ad if it has loaded and passes its gates;
 * otherwise the dismissal goes straight to the listener. pause and resume set a flag that holds
 * back a dismissal arriving while paused and records it for the caller. A counter in shared
 * preferences, raised on each second-ad show, caps how often the second ad appears.
 */
package com.to.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import app.adconfig.AdConfigManager;
import app.adconfig.DoubleSplashConfig;
import app.flags.FeatureFlags;
import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import splash.hook.SplashHookDispatcher;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.splash.SplashAd;
import com.to.adsdk.listener.AdSplashListener;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.SpUtils;

/**
 * 双开屏的关键逻辑
 */
public class DoubleSplashLoader {

    private static final String TAG = "DoubleSplashLoader";
    /**
     * Set only by the second ad's onAdLoaded and null until then; checkShowSecondSplash and the
     * second ad's onAdError test it.
     */
    private SplashAd secondSplashAd;
    /**
     * One-shot guard, so the second ad is offered at most once per loader, whichever of the two
     * callers asks first.
     */
    private boolean secondSplashChecked;
    /**
     * Receives callbacks from both ads; a dismissal from either one is passed on as the end of the
     * splash.
     */
    private AdSplashListener listener;
    private boolean paused;
    /**
     * Only ever set to true here; the activity reads it on resume to replay a dismissal it missed.
     */
    private boolean dismissedWhilePaused;

    /**
     * 是否可以显示第二闪屏
     */
    private boolean canShowSecondSplash() {

        // Gates run from cheapest to costliest, and the first failing gate decides: global switch,
        // then config presence, then the feature-flag match, then the show cap.
        if (!AdConfigManager.isDoubleSplashEnabled()) {
            CloseTestLogger.log("ToSdk", TAG,"isSecondSplashCanUsed", "开关关闭");
            return false;
        }
        DoubleSplashConfig config = AdConfigManager.getDoubleSplashConfig();
        if (config == null) {
            CloseTestLogger.log("ToSdk", TAG,"双开屏配置为空, 不展示");
            return false;
        }
        boolean featureStatus = FeatureFlags.isEnabled();

        // The config holds a separate permission for each feature-flag state; for example, the
        // flag is on and enabledIfFeatureOn is false, so the check returns false.
        if (((featureStatus) && !config.enabledIfFeatureOn) || (!featureStatus && !config.enabledIfFeatureOff)) {
            CloseTestLogger.log("ToSdk", TAG,"isSecondSplashCanUsed", "开关关闭");
            return false;
        }

        int maxShowTimes = config.maxShowTimes;
        // A maxShowTimes of zero or less means no cap; with a cap of 3 and a stored count of 3,
        // the second ad is refused.
        if (maxShowTimes > 0 && SpUtils.getInstance("sp_name_common").getInt("sp_key_double_splash_show_times", 0) >= maxShowTimes) {
            CloseTestLogger.log("ToSdk", TAG,"isSecondSplashCanUsed", "次数超过限制", maxShowTimes);
            return false;
        }

        return true;
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    private void loadSecondSplash(final Activity activity, AdSlotConfig adInfo, final ViewGroup container) {

        if (adInfo == null) {
            CloseTestLogger.log("ToSdk", TAG,"loadSecondSplash", "adInfo = null" , "关闭第二闪屏");
            return;
        }

        if (!canShowSecondSplash()) {
            return;
        }

        // The second ad loads into the same container as the first, but its onAdLoaded only stores
        // the ad; it is displayed later by checkShowSecondSplash.
        AdManager.getInstance().showInContainer(activity, adInfo, container, new AdSplashListener() {
            @Override
            public void onAdDismissed(AdTraceInfo traceInfo) {
                CloseTestLogger.log("ToSdk", TAG,"loadSecondSplash", "onAdDismissed");
                if (listener != null) {
                    listener.onAdDismissed(traceInfo);
                }
            }

            @Override
            public void onAdClicked(AdTraceInfo traceInfo) {
                CloseTestLogger.log("ToSdk", TAG,"loadSecondSplash", "onAdClicked");
                if (listener != null) {
                    listener.onAdClicked(traceInfo);
                }
            }

            @Override
            public void onAdRequest(AdTraceInfo traceInfo) {
                CloseTestLogger.log("ToSdk", TAG,"loadSecondSplash", "onAdRequest", traceInfo);
            }

            @Override
            public void onAdShown(AdTraceInfo traceInfo) {
                CloseTestLogger.log("ToSdk", TAG,"loadSecondSplash", "onAdShown");
                // Read-modify-write of the shared show counter that canShowSecondSplash compares
                // against maxShowTimes; it only grows when the second ad is actually shown.
                SpUtils.getInstance("sp_name_common").putInt("sp_key_double_splash_show_times", SpUtils.getInstance("sp_name_common").getInt("sp_key_double_splash_show_times", 0) + 1);
                // The container's first child is taken as the ad view, because
                // checkShowSecondSplash cleared the container just before showing.
                SplashHookDispatcher.dispatchHook(container.getChildAt(0), traceInfo, secondSplashAd);
            }

            @Override
            public void onAdError(AdErrorInfo adError, AdTraceInfo traceInfo) {
                CloseTestLogger.log("ToSdk", TAG,"loadSecondSplash", "onAdError");
                // An error is turned into a dismissal only once the second ad had loaded, i.e. it
                // failed after replacing the first; an earlier load error is ignored, so the first
                // ad's flow goes on alone.
                if (secondSplashAd != null && listener != null) {
                    listener.onAdDismissed(traceInfo);
                }
            }

            @Override
            public void onAdLoaded(SplashAd splashAd, AdTraceInfo traceInfo) {
                CloseTestLogger.log("ToSdk", TAG,"loadSecondSplash", "onAdLoaded");
                secondSplashAd = splashAd;
            }
        });
    }


    public void loadSplashAds(Activity activity, AdSlotConfig mainSplashconfig, AdSlotConfig secondSplashconfig,
                              ViewGroup container, AdSplashListener listener) {
        // The listener is stored before either load starts because any callback, even a
        // synchronous one, reads it.
        this.listener = listener;
        // The first load starts before the second, so the second can only ever replace the first.
        loadFirstSplash(activity, mainSplashconfig, container);
        loadSecondSplash(activity, secondSplashconfig, container);
    }

    public boolean isDismissedWhilePaused() {
        return dismissedWhilePaused;
    }


    private void loadFirstSplash(final Activity activity, AdSlotConfig adInfo, final ViewGroup container) {
        AdManager.getInstance().showInContainer(activity, adInfo, container, new AdSplashListener() {
            // Each first-ad listener keeps its own loaded ad to hand to the show hook; it is null
            // if onAdShown comes before onAdLoaded.
            SplashAd loadedSplashAd;
            @Override
            public void onAdDismissed(AdTraceInfo traceInfo) {
                CloseTestLogger.log("ToSdk", TAG,"loadFirstSplash", "onAdDismissed", paused);
                // While paused, the dismissal is only recorded and not passed on; the activity
                // later calls checkShowSecondSplash itself from goNext.
                if (paused) {
                    dismissedWhilePaused = true;
                    return;
                }
                // If the second ad takes over, the listener hears no dismissal now; it gets one
                // later from the second ad's onAdDismissed or onAdError.
                boolean isCurrentSecondShow = checkShowSecondSplash(activity, container);
                CloseTestLogger.log("ToSdk", TAG,"loadFirstSplash", "checkShowSecondSplash", isCurrentSecondShow);
                if (!isCurrentSecondShow) {
                    if (listener != null) {
                        listener.onAdDismissed(traceInfo);
                    }
                }
            }

            @Override
            public void onAdClicked(AdTraceInfo traceInfo) {
                CloseTestLogger.log("ToSdk", TAG,"loadFirstSplash", "onAdClicked");
                if (listener != null) {
                    listener.onAdClicked(traceInfo);
                }
            }

            @Override
            public void onAdRequest(AdTraceInfo traceInfo) {
                CloseTestLogger.log("ToSdk", TAG,"loadFirstSplash", "onAdRequest" , traceInfo);
                if (listener != null) {
                    listener.onAdRequest(traceInfo);
                }
            }

            @Override
            public void onAdShown(AdTraceInfo traceInfo) {
                CloseTestLogger.log("ToSdk", TAG,"loadFirstSplash", "onAdShown");
                if (listener != null) {
                    listener.onAdShown(traceInfo);
                }
                SplashHookDispatcher.dispatchHook(container.getChildAt(0), traceInfo, loadedSplashAd);
            }

            @Override
            public void onAdError(AdErrorInfo adError, AdTraceInfo traceInfo) {
                CloseTestLogger.log("ToSdk", TAG,"loadFirstSplash", "onAdError");
                if (listener != null) {
                    listener.onAdError(adError, traceInfo);
                }
            }

            @Override
            public void onAdLoaded(SplashAd splashAd, AdTraceInfo traceInfo) {
                CloseTestLogger.log("ToSdk", TAG,"loadFirstSplash", "onAdLoaded");
                loadedSplashAd = splashAd;
                if (listener != null) {
                    listener.onAdLoaded(splashAd, traceInfo);
                }
            }
        });
    }



    /**
     * 检查并展示第二闪屏, 只有首次调用会生效。
     */
    public boolean checkShowSecondSplash(Activity activity, ViewGroup container) {
        // Called both from the first ad's onAdDismissed and from the activity's goNext; whichever
        // runs second gets false from the guard below.
        CloseTestLogger.log("ToSdk", TAG,"checkShowSecondSplash", "mHasCheckShowSecond", secondSplashChecked);
        if (secondSplashChecked) {
            return false;
        }
        // The flag is set before the gates, so a failed check still uses up the one chance; for
        // example, a call made while secondSplashAd is still null returns false now and on every
        // later call.
        secondSplashChecked = true;
        if (!canShowSecondSplash() || secondSplashAd == null) {
            return false;
        }

        // Removes the first ad's views so that the second ad takes the whole container.
        container.removeAllViews();
        secondSplashAd.show(activity, container);
        CloseTestLogger.log("ToSdk", TAG,"checkShowSecondSplash", "show", true);
        return true;

    }

}
