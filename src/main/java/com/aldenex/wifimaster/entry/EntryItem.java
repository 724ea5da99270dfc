/*
 * Holds drawable and string resource ids for a list entry; the shorter constructors chain down to
 * the three-argument one.
 */
package com.aldenex.wifimaster.entry;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class EntryItem {

    @DrawableRes
    public int iconRes;

    @StringRes
    public int titleRes;

    @StringRes
    public int subtitleRes;

    /**
     * Passes -1 as the icon id, and the next constructor then also gives -1 for the subtitle.
     */
    public EntryItem(int titleRes) {
        this(-1, titleRes);
    }

    /**
     * Chains with -1 as the subtitle id.
     */
    public EntryItem(int iconRes, int titleRes) {
        this(iconRes, titleRes, -1);
    }

    public EntryItem(int iconRes, int titleRes, int subtitleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
    }
}
