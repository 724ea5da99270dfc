/*
 * Callback interface that receives each new State value as it changes.
 */
package com.to.wifimanager;

public interface WifiStateListener {
    void onStateChanged(State state);
}
