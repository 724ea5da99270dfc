/*
 * Wraps one mutable boolean, set by the constructor, in an object.
 */
package com.aldenex.wifimaster.autostart.event;

public class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
