/*
 * Static helpers that read the current SSID and strip the quotes the system puts around SSIDs.
 */
package com.to.wifimanager;

import android.content.Context;
import android.net.wifi.WifiInfo;

public class WifiHelper {

    private static Context sContext;

    /**
     * Stores the application context rather than the one passed in, so an activity is never
     * retained.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 当前连接的 SSID（去掉引号）；读不到时系统返回 "<unknown ssid>"
     */
    public static String getConnectedSsid(Context context) {
        android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager)
                context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : unquote(info.getSSID());
    }

    /**
     * Strips exactly one pair of surrounding quotes: "\"Home\"" becomes Home. A lone quote
     * character, <unknown ssid> and null come back unchanged.
     */
    static String unquote(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
