/*
 * Pairs an integer type id with a text label.
 */
package com.aldenex.wifimaster.entry;

public class TypedLabel {

    public int typeId;
    public String label;

    public TypedLabel(int typeId, String label) {
        this.typeId = typeId;
        this.label = label;
    }
}
