// Stand-in for the Kuaishou ad SDK (ad service not rebuilt).
package com.kwad.sdk.api;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /**
     * A fixed string here; the SDK reports its real version.
     */
    public static String getSDKVersion() {
        return "0-stand-in";
    }
}
