/*
 * A callback that gets one boolean each time the connection comes up or goes down.
 */
package com.to.wifimanager;

public interface WifiConnectListener {
    void onConnectChanged(boolean connected);
}
