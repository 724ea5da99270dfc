/*
 * Adapter from interstitial ad events (AdEventBase) to a RewardVideoAdapter: each event is
 * forwarded to the matching reward-video callback. Code that listens for a reward video therefore
 * hears the interstitial's whole lifecycle from load to close. A null listener turns every event
 * into a no-op.
 */
package splash.hook;

import app.ads.api.interstitial.AdEventBase;
import app.ads.api.interstitial.AdShowDelegate;
import app.rewardvideo.RewardVideoAd;
import app.rewardvideo.RewardVideoAdapter;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 用插屏广告代替激励视频时，把插屏的回调转给激励视频的监听
 */
public class DelegatingHookListener extends AdEventBase {

    private final RewardVideoAdapter listener;

    public DelegatingHookListener(RewardVideoAdapter listener) {
        this.listener = listener;
    }

    /**
     * 插屏广告展示，转为激励视频的展示回调
     */
    public void onAdDisplay(AdTraceInfo traceInfo) {
        if (listener != null) {
            listener.onAdShow(traceInfo);
        }
    }

    @Override
    public void onAdLoaded(AdShowDelegate showDelegate, AdTraceInfo traceInfo, boolean isPreload) {
        if (listener != null) {
            // Wraps the interstitial's show delegate in a RewardVideoAd and reports it through
            // onAdSwapped, not through a load callback.
            listener.onAdSwapped(new RewardVideoAd(showDelegate), traceInfo, isPreload);
        }
    }

    @Override
    public void onAdCached(AdTraceInfo traceInfo) {
        if (listener != null) {
            listener.onAdCached(traceInfo);
        }
    }

    @Override
    public void onError(AdErrorInfo errorInfo, AdTraceInfo traceInfo) {
        if (listener != null) {
            // Load errors go to onGroupPlayFailed, kept apart from onPlayFailed, which reports a
            // failure to show.
            listener.onGroupPlayFailed(errorInfo, traceInfo);
        }
    }

    @Override
    public void onAdShown(AdTraceInfo traceInfo) {
        // Routes through onAdDisplay, so both entry points share one forwarding path.
        onAdDisplay(traceInfo);
    }

    @Override
    public void onAdClicked(AdTraceInfo traceInfo) {
        if (listener != null) {
            listener.onAdClicked(traceInfo);
        }
    }

    @Override
    public void onAdCompleted(AdTraceInfo traceInfo) {
        if (listener != null) {
            listener.onPlayEnd(traceInfo);
        }
    }

    @Override
    public void onAdClosed(AdTraceInfo traceInfo) {
        if (listener != null) {
            listener.onClosed(traceInfo);
        }
    }

    @Override
    public void onAdShowFailed(AdTraceInfo traceInfo, AdErrorInfo errorInfo) {
        if (listener != null) {
            listener.onPlayFailed(traceInfo, errorInfo);
        }
    }
}
