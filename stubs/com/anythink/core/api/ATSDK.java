// Stand-in for the TopOn (AnyThink) ad SDK (ad service not rebuilt).
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/** Records its set-up; it reaches no network. */
public class ATSDK {

    private static final String TAG = "ATSDK";
    private static volatile String appId;
    private static volatile boolean networkLogDebug;

    /**
     * Stores the id only; the TopOn SDK's init starts the SDK with id and key.
     */
    public static void init(Context context, String id, String appKey) {
        appId = id;
        Log.i(TAG, "init " + id);
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /** Logs what is set up: the stand-in has no network adapters to check. */
    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration: appId=" + appId + ", networkLogDebug=" + networkLogDebug + ", stand-in without adapters");
    }

    public static String getSDKVersionName() {
        return "0-stand-in";
    }
}
