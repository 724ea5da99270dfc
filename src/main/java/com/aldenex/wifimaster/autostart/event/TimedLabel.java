/*
 * Bundles a label, a long timestamp and a boolean flag into one object. The constructor takes them
 * in that order.
 */
package com.aldenex.wifimaster.autostart.event;

public class TimedLabel {
    public boolean flagged;
    public String label;
    public long timestamp;

    public TimedLabel(String label, long timestamp, boolean flagged) {
        this.timestamp = timestamp;
        this.label = label;
        this.flagged = flagged;
    }
}
