/*
 * Adapts a com.anythink ATRewardVideoAd. Instead of installing its own SDK listener, it exposes
 * public onAd… methods for callers to invoke; they relay to the listener stored by showAd, with
 * trace info from AtResultFactory. Show, click and close also report events through the same
 * factory. showAd shows only a present, ready ad and otherwise fails at once with code "-9992".
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import app.rewardvideo.RewardVideoListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.AtResultFactory;

public class TopOnRewardVideoAd extends BaseRewardVideoAd {
    /**
     * Written only by showAd; calls to the onAd… methods before the first showAd are dropped.
     */
    private RewardVideoListener listener;
    private ATRewardVideoAd rewardAd;

    public TopOnRewardVideoAd(ATRewardVideoAd rewardAd, AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
        this.rewardAd = rewardAd;
    }

    private AdTraceInfo buildAdInfo(ATAdInfo adInfo) {
        return AtResultFactory.getInstance().buildAdRequest(adSlotConfig, adInfo);
    }

    public void onAdShowed(ATAdInfo adInfo) {
        if (listener != null) {
            listener.onAdShow2(buildAdInfo(adInfo));
            // Two separate trace infos are built from the same adInfo, one per call.
            listener.onPlayStart(buildAdInfo(adInfo));
        }
        reportEvent("9000000041", adInfo);
    }

    public ATRewardVideoAd getRewardAd() {
        return rewardAd;
    }

    public void onAdClosed(ATAdInfo adInfo) {
        reportEvent("9000000043", adInfo);
        if (listener != null) {
            listener.onClosed(buildAdInfo(adInfo));
        }
    }

    @Override
    public boolean isAdReady() {
        return rewardAd != null && rewardAd.isAdReady();
    }

    /**
     * onRewarded relays onPlayEnd; the listener's onReward comes only from onRewardVerify.
     */
    public void onRewarded(ATAdInfo adInfo) {
        if (listener != null) {
            listener.onPlayEnd(buildAdInfo(adInfo));
        }
    }

    @Override
    public void showAd(Activity activity, RewardVideoListener listener) {
        // Assigned before the readiness check so the failure branch and later callbacks both use
        // it.
        this.listener = listener;
        if (rewardAd != null && rewardAd.isAdReady()) {
            rewardAd.show(activity);
        } else {
            if (this.listener != null) {
                this.listener.onPlayFailed(buildAdInfo(null),
                        new AdErrorInfo(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    public void onAdClicked(ATAdInfo adInfo) {
        if (listener != null) {
            listener.onPlayClicked(buildAdInfo(adInfo));
        }
        reportEvent("9000000042", adInfo);
    }

    /**
     * The AdErrorInfo wraps the SDK's AdError, and adInfo is passed on as given, even if null.
     */
    public void onAdError(AdError adError, ATAdInfo adInfo) {
        if (listener != null) {
            listener.onPlayFailed(buildAdInfo(adInfo),
                    new AdErrorInfo(adError));
        }
    }

    public void onRewardVerify(ATAdInfo adInfo) {
        if (listener != null) {
            listener.onReward(buildAdInfo(adInfo));

        }
    }

    public void reportEvent(String reportId, ATAdInfo adInfo) {
        AtResultFactory.getInstance().sendEvent(reportId, "14", adSlotConfig, adInfo);
    }
}
