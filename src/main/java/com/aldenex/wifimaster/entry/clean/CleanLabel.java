/*
 * Immutable pairing of an integer code with display text, both set once in the constructor.
 */
package com.aldenex.wifimaster.entry.clean;

public class CleanLabel {
    private String labelText;
    private int labelCode;

    public CleanLabel(int labelCode, String labelText) {
        this.labelCode = labelCode;
        this.labelText = labelText;
    }

    public String getLabelText() {
        return labelText;
    }

    public int getLabelCode() {
        return labelCode;
    }
}
