/*
 * Plain holder that ties an icon and a title resource to a package name and a position.
 */
package com.aldenex.wifimaster.entry.clean;

public class CleanItemSpec {

    public int iconRes;

    public int titleRes;

    public String packageName;

    public int position;

    public CleanItemSpec(int iconRes, int titleRes, String packageName, int position) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.packageName = packageName;
        this.position = position;
    }
}
