// Stand-in for the Pangle ad SDK (ad service not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    public String getSDKVersion() {
        // The stub returns a fixed string, unlike the real SDK, which reports its own version.
        return "0-stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
