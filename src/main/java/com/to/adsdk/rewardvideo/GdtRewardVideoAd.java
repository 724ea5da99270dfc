/*
 * Wraps a com.qq.e RewardVideoAD, given at construction or through setRewardVideoAd, and is itself
 * a RewardVideoListener. showAd stores the caller's listener and shows the ad, and each callback
 * this object receives is relayed to that listener. Show, click and close also send an event
 * through GdtResultFactory with the slot config. Readiness comes from the SDK's validity check.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import app.rewardvideo.RewardVideoListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.VideoAdValidity;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.GdtResultFactory;

public class GdtRewardVideoAd extends BaseRewardVideoAd implements RewardVideoListener {

    private RewardVideoAD rewardVideoAd;
    /**
     * Set only by showAd; until then every callback ends at its null check, and a later showAd
     * replaces it.
     */
    private RewardVideoListener listener;

    public GdtRewardVideoAd(AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
    }

    public GdtRewardVideoAd(RewardVideoAD rewardVideoAD, AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
        this.rewardVideoAd = rewardVideoAD;
    }

    @Override
    public void onReward(AdTraceInfo adInfo) {
        if (listener != null) {
            listener.onReward(adInfo);
        }
    }

    public RewardVideoAD getRewardVideoAd() {
        return rewardVideoAd;
    }

    @Override
    public void onPlayStart(AdTraceInfo adInfo) {
        if (listener != null) {
            listener.onPlayStart(adInfo);
        }
    }

    @Override
    public void onPlayClicked(AdTraceInfo adInfo) {
        if (listener != null) {
            listener.onPlayClicked(adInfo);
        }
        // Click forwards to the listener first and reports afterwards, while close below reports
        // first.
        reportEvent("9000000042");
    }

    @Override
    public void onClosed(AdTraceInfo adInfo) {
        reportEvent("9000000043");
        if (listener != null) {
            listener.onClosed(adInfo);
        }
    }

    @Override
    public boolean isAdReady() {
        RewardVideoAD rewardAd = getRewardVideoAd();
        if (rewardAd == null) {
            return false;
        }
        // Ready unless the SDK reports SHOWED or OVERDUE; any other result, null included, counts
        // as ready.
        VideoAdValidity validity = rewardAd.checkValidity();
        return !VideoAdValidity.SHOWED.equals(validity) && !VideoAdValidity.OVERDUE.equals(validity);
    }

    public void setRewardVideoAd(RewardVideoAD rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void onAdShow2(AdTraceInfo adInfo) {
        if (listener != null) {
            listener.onAdShow2(adInfo);
        }
        reportEvent("9000000041");
    }

    @Override
    public void showAd(Activity activity, RewardVideoListener listener) {
        // Stored before showAD so callbacks fired while the ad is showing reach this listener.
        this.listener=listener;
        rewardVideoAd.showAD(activity);
    }

    private void reportEvent(String eventId) {
        GdtResultFactory.getInstance().sendEvent(eventId, "14", adSlotConfig);
    }



    @Override
    public void onPlayEnd(AdTraceInfo adInfo) {
        if (listener != null) {
            listener.onPlayEnd(adInfo);
        }
    }

    @Override
    public void onPlayFailed(AdTraceInfo adInfo, AdErrorInfo error) {
        if (listener != null) {
            listener.onPlayFailed(adInfo, error);
        }

    }
}
