/*
 * Immutable, serializable IWifi built from a scan result or from the current connection. It does
 * not override equals or hashCode, so two instances with the same name are not equal, and matching
 * is done by name().
 */
package com.to.wifimanager;

import java.io.Serializable;

public class Wifi implements IWifi, Serializable {

    private final String name;
    private final String capabilities;
    private final int level;

    public Wifi(String name, String capabilities, int level) {
        this.name = name;
        this.capabilities = capabilities;
        this.level = level;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String capabilities() {
        return capabilities;
    }

    @Override
    public int level() {
        return level;
    }

    /**
     * Prints the name, capabilities and level, for example Wifi{Home, [ESS], -55}.
     */
    @Override
    public String toString() {
        return "Wifi{" + name + ", " + capabilities + ", " + level + "}";
    }
}
