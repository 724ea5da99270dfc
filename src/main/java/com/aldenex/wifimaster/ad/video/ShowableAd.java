/*
 * Wraps either a reward-video ad or an interstitial show delegate behind Showable, so callers show
 * both kinds the same way.
 */
package com.aldenex.wifimaster.ad.video;

import android.app.Activity;

import app.ads.api.interstitial.AdShowDelegate;
import app.rewardvideo.RewardVideoAd;

public class ShowableAd implements Showable {

    private RewardVideoAd ad;
    private AdShowDelegate source;

    public ShowableAd(AdShowDelegate source) {
        this.source = source;
    }

    public ShowableAd(RewardVideoAd ad) {
        this.ad = ad;
    }

    @Override
    public void show(Activity activity) {
        // Each constructor sets only one field, so at most one branch applies; if the wrapped
        // object is null, show does nothing.
        if (ad != null) {
            ad.show(activity);
        } else if (source != null) {
            source.show(activity);
        }
    }
}
