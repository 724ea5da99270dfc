// Stand-in for the TopOn (AnyThink) ad SDK (ad service not rebuilt).
package com.anythink.network.ks;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Records the Kuaishou set-up it is given; it reaches no network. */
public class KSATInitManager {

    private static final KSATInitManager INSTANCE = new KSATInitManager();
    private volatile Map<String, Object> settings;

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores and logs; the TopOn call initialises Kuaishou's ad SDK.
     */
    public void initSDK(Context context, Map<String, Object> serviceExtras) {
        settings = serviceExtras;
        Log.i("KSATInitManager", "initSDK " + serviceExtras);
    }
}
