/*
 * Minimal view of one Wi-Fi network: its SSID, its security capabilities string and its signal
 * level.
 */
package com.to.wifimanager;

/**
 * 一个 Wi-Fi 网络（扫描结果或当前连接）
 */
public interface IWifi {
    /**
     * The SSID without the surrounding quotes.
     */
    String name();

    /** 加密方式，取自 ScanResult.capabilities，如 "[WPA2-PSK-CCMP][ESS]" */
    String capabilities();

    /** 信号强度 dBm */
    int level();
}
