/*
 * Wi-Fi on/off state whose ordinal equals the system integer; for example, 3 maps to ENABLED and 1
 * to DISABLED.
 */
package com.to.wifimanager;

/**
 * Wi-Fi 开关状态，顺序与 android.net.wifi.WifiManager.WIFI_STATE_* 的取值一致
 */
public enum State {
    DISABLING, DISABLED, ENABLING, ENABLED, UNKNOWN
}
