// Stand-in for the TA ad SDK (ad service not rebuilt).
package com.tasdk.api;

import android.app.Application;
import android.util.Log;

/** Records the config; it reaches no network. */
public class TASDK {

    private static volatile TaSdkConfig config;

    public static void init(Application application, TaSdkConfig sdkConfig) {
        config = sdkConfig;
        Log.i("TASDK", "init " + sdkConfig.appId + " channel " + sdkConfig.channel);
    }
}
