/*
 * Receives every detailed network state that is reported, including repeats of the same state.
 */
package com.to.wifimanager;

import android.net.NetworkInfo;

public interface NetworkStateListener {
    void onNetworkStateChanged(NetworkInfo.DetailedState detailedState);
}
