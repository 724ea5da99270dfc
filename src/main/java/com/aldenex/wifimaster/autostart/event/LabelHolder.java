/*
 * Wraps one string label in an object with a public, mutable field.
 */
package com.aldenex.wifimaster.autostart.event;

public class LabelHolder {
    public String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
