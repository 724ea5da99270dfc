// Stand-in for the TopOn (AnyThink) ad SDK (ad service not rebuilt).
package com.anythink.core.api;

/** Facts of a shown ad the SDK gives; the stand-in fills no ecpm level. */
public class ATAdInfo {

    private int ecpmLevel;

    public int getEcpmLevel() {
        return ecpmLevel;
    }
}
