// Stand-in for the TopOn (AnyThink) ad SDK (ad service not rebuilt).
package com.anythink.network.toutiao;

/** A network adapter, used by the code with instanceof and reflection only. */
public class TTATRewardedVideoAdapter {
}
