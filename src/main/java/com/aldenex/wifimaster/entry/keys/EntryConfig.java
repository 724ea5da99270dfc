/*
 * Mutable settings for one entry: its key, resource ids, description and dialog key, plus display
 * flags that default to enabled, visible, collapsed and with no badge.
 */
package com.aldenex.wifimaster.entry.keys;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class EntryConfig {

    public String key;

    @DrawableRes
    public int iconRes;

    @StringRes
    public int titleRes;

    @StringRes
    public int subtitleRes;

    public CharSequence description;

    public String dialogKey;

    public boolean badgeVisible = false;

    public boolean enabled = true;

    public boolean visible = true;

    public boolean expanded = false;
}
