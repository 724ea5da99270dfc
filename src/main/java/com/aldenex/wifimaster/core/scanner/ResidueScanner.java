/*
 * Finds Android/data and Android/obb folders whose package is not installed, and merges both
 * folders of the same package into one PackageJunk. Unlike the other scanners, it reports only
 * after both folders are scanned, in the first-seen order kept by the LinkedHashMap.
 */
package com.aldenex.wifimaster.core.scanner;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.junk.model.JunkCategory;
import com.aldenex.wifimaster.junk.model.PackageJunk;
import com.aldenex.wifimaster.junk.model.RubbishEntity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Leftovers of apps that are no longer installed: their Android/data and Android/obb folders, one
 * package per app name.
 */
public class ResidueScanner extends JunkScanner {

    private static final String[] FOLDERS = {"Android/data", "Android/obb"};

    @Override
    public void scan(Callback callback) {
        JunkCategory category = new JunkCategory(getString(R.string.junk_category_residue));
        Map<String, PackageJunk> found = new LinkedHashMap<>();
        for (String folder : FOLDERS) {
            for (File dir : listDirs(new File(getRoot(), folder))) {
                String packageName = dir.getName();
                if (getAppInfo(packageName) != null) {
                    continue;
                }
                // A package seen under data and again under obb reuses its PackageJunk, so it ends
                // up as one package with two entries.
                PackageJunk junk = found.get(packageName);
                if (junk == null) {
                    // The folder name serves as both the display name and the package name.
                    junk = new PackageJunk(packageName, packageName, null);
                    found.put(packageName, junk);
                }
                addEntry(junk, dir, RubbishEntity.TYPE_RESIDUE);
            }
        }
        for (PackageJunk junk : found.values()) {
            report(category, junk, callback);
        }
        callback.onScanFinished(category);
    }
}
