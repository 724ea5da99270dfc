/*
 * Plain holder for one LAN device's IPv4 address and MAC address, with a readable toString.
 */
package com.aldenex.wifimaster.function.antirub.network;

/**
 * 局域网中发现的一台设备
 */
public class HostBean {

    public String ip;
    /** 取自 ARP 表，读不到时为 null */
    public String mac;

    public HostBean(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "HostBean{" + ip + ", " + mac + "}";
    }
}
