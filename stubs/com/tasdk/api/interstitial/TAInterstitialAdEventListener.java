// Stand-in for the TA ad SDK (ad service not rebuilt).
package com.tasdk.api.interstitial;

import com.tasdk.api.TAAdInfo;

/** The SDK's own (obfuscated) names, as the code implements them. */
public interface TAInterstitialAdEventListener {
    /** Clicked. */
    void dordeNix(TAAdInfo adInfo);

    /** Video completed. */
    void i1(TAAdInfo adInfo);

    /** Shown. */
    void llLLlI1(TAAdInfo adInfo);

    /** Closed. */
    void ILlll(TAAdInfo adInfo);
}
