// Stand-in for the TA ad SDK (ad service not rebuilt).
package com.tasdk.api.rewardvideo;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;

/** The SDK's own (obfuscated) names, as the code implements them. */
public interface TARewardVideoAdEventListener {
    /** Shown, play started. */
    void i1(TAAdInfo adInfo);

    /** Clicked. */
    void dordeNix(TAAdInfo adInfo);

    /** Video ended. */
    void I11L(TAAdInfo adInfo);

    /** Closed. */
    void ILlll(TAAdInfo adInfo);

    /** Play failed. */
    void dordeNix(TAAdInfo adInfo, TAAdError error);

    /** Rewarded. */
    void llLLlI1(TAAdInfo adInfo);
}
