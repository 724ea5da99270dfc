/*
 * Pairs an installed package's PackageInfo with a mutable selection flag, so list code can track
 * which packages the user has checked.
 */
package com.aldenex.wifimaster.entry;

import android.content.pm.PackageInfo;

public class AppItem {

    public PackageInfo packageInfo;
    public boolean selected;

    public AppItem(PackageInfo packageInfo, boolean selected) {
        this.packageInfo = packageInfo;
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
