/*
 * A callback that is handed the current list of IWifi entries when that list changes.
 */
package com.to.wifimanager;

import java.util.List;

public interface WifiListListener {
    void onWifiChanged(List<IWifi> wifiList);
}
