/*
 * Reward video variant with no ad network behind it: isAdReady always returns true, and showAd
 * ignores the activity and builds one trace info from the slot's request and placement ids.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import lorveno.manager.AdTraceInfo;
import app.rewardvideo.RewardVideoListener;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.AdInfoFactory;

public class DirectRewardVideoAd extends BaseRewardVideoAd {

    public DirectRewardVideoAd(AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
    }

    // Nothing is shown: play end, reward and close are reported at once.
    @Override
    public void showAd(Activity activity, RewardVideoListener listener) {
        // With a null listener the call does nothing, since no trace info is built either.
        if (listener != null) {
            // The same trace info object is passed to all three callbacks.
            AdTraceInfo adInfo = AdInfoFactory.buildRequestInfo(adSlotConfig.getRequestId(), adSlotConfig.getPlacementId());
            listener.onPlayEnd(adInfo);
            listener.onReward(adInfo);
            listener.onClosed(adInfo);
        }
    }

    @Override
    public boolean isAdReady() {
        return true;
    }
}
