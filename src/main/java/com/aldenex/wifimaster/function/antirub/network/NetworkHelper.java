/*
 * Reads the current Wi-Fi's local IPv4 address, prefix length and connection info into public
 * fields, and converts dotted IPv4 strings to and from numbers. The constructor fills only
 * wifiInfo, so callers run loadIp to set ip and cidr. hashCode combines all three to tell when the
 * network has changed.
 */
package com.aldenex.wifimaster.function.antirub.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.util.Objects;

/**
 * 当前 Wi-Fi 的本机 IP、网络前缀长度（CIDR）和连接信息
 */
public class NetworkHelper {

    public static final String NOIP = "0.0.0.0";

    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;

    public String ip = NOIP;
    public int cidr = 24;
    public WifiInfo wifiInfo;

    public NetworkHelper(Context context) {
        Context app = context.getApplicationContext();
        connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        loadWifiInfo();
    }

    /**
     * 取 Wi-Fi 网络上的第一个 IPv4 地址和它的前缀长度；没有 Wi-Fi 时为 NOIP / 24
     */
    public void loadIp() {
        // The fields are reset first, so a failed lookup leaves NOIP and 24 rather than the
        // previous network's values.
        ip = NOIP;
        cidr = 24;
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkInfo info = connectivityManager.getNetworkInfo(network);
            LinkProperties properties = connectivityManager.getLinkProperties(network);
            // Only Wi-Fi networks that have link properties count. IPv6 addresses are passed over,
            // and the first IPv4 address ends the search.
            if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI || properties == null) continue;
            for (LinkAddress address : properties.getLinkAddresses()) {
                if (address.getAddress() instanceof Inet4Address) {
                    ip = address.getAddress().getHostAddress();
                    cidr = address.getPrefixLength();
                    return;
                }
            }
        }
    }

    public void loadWifiInfo() {
        // wifiInfo stays null when the Wi-Fi service is unavailable.
        wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /**
     * 换了网络（IP、前缀或接入点）就变
     */
    @Override
    public int hashCode() {
        return Objects.hash(ip, cidr, wifiInfo == null ? null : wifiInfo.getBSSID());
    }

    public static long ipToLong(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = (value << 8) | Integer.parseInt(part);
        }
        return value;
    }

    public static String longToIp(long ip) {
        return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
    }
}
