// Stand-in for the Pangle ad SDK (ad service not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import standin.ads.AdStandIn;

/**
 * A loaded feed ad: its material (title, description) for the app to lay out; a registered view
 * reports the show when it gets on screen and a click on tap.
 */
public class TTFeedAd implements TTNativeAd {

    final AdSlot adSlot;

    TTFeedAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    /**
     * The title is fixed and the description below is the code id, whereas the real SDK returns
     * the served ad's text.
     */
    public String getTitle() {
        return "Pangle ad";
    }

    public String getDescription() {
        return adSlot.codeId;
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
        AdStandIn.whenShown(container, () -> listener.onAdShow(this));
    }
}
