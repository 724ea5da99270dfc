/*
 * An EntryItem with a checked flag, which the constructor copies from its selected argument.
 */
package com.aldenex.wifimaster.entry;

public class CheckableEntry extends EntryItem {

    public boolean checked;

    public CheckableEntry(int iconRes, int titleRes, boolean selected) {
        super(iconRes, titleRes);
        this.checked = selected;
    }
}
