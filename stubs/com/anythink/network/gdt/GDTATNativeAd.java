// Stand-in for the TopOn (AnyThink) ad SDK (ad service not rebuilt).
package com.anythink.network.gdt;

/** A network adapter, used by the code with instanceof and reflection only. */
public class GDTATNativeAd {
}
