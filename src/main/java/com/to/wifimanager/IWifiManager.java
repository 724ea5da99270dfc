/*
 * Wi-Fi control contract: listener registration for four kinds of events, periodic scanning,
 * connecting with or without a password, forgetting a network, disconnecting, and teardown through
 * destroy.
 */
package com.to.wifimanager;

/**
 * 所有回调都在主线程
 */
public interface IWifiManager {
    void addListener(WifiStateListener listener);

    void addListener(WifiListListener listener);

    void addListener(WifiConnectListener listener);

    void addListener(NetworkStateListener listener);

    void startScan();

    void stopScan();

    /** 未连接时返回 null */
    IWifi getConnectedWifi();

    /** 连接已保存的网络或开放网络 */
    boolean connect(IWifi wifi);

    boolean connect(IWifi wifi, String password);

    boolean forget(IWifi wifi);

    void disconnect();

    void destroy();
}
