// Stand-in for the TA ad SDK (ad service not rebuilt).
package com.tasdk.api;

/** The code overrides the SDK's own (obfuscated) names: dordeNix(TAAdInfo) = loaded, dordeNix(TAAdError) = failed. */
public interface TAAdLoadListener {
    void dordeNix(TAAdInfo adInfo);

    void dordeNix(TAAdError adError);
}
