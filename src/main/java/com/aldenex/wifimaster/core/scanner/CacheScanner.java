/*
 * Lists each package folder under Android/data and keeps those whose package is installed. It
 * reports each app's cache sub folder as one PackageJunk, with the label and icon taken from the
 * installed app.
 */
package com.aldenex.wifimaster.core.scanner;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.junk.model.JunkCategory;
import com.aldenex.wifimaster.junk.model.PackageJunk;
import com.aldenex.wifimaster.junk.model.RubbishEntity;

import java.io.File;

/**
 * The external cache folders (Android/data/<package>/cache) of installed apps. Folders of apps that
 * are not installed are residue, left to ResidueScanner.
 */
public class CacheScanner extends JunkScanner {

    @Override
    public void scan(Callback callback) {
        JunkCategory category = new JunkCategory(getString(R.string.junk_category_cache));
        PackageManager pm = getPackageManager();
        for (File dir : listDirs(new File(getRoot(), "Android/data"))) {
            ApplicationInfo info = getAppInfo(dir.getName());
            if (info == null) {
                continue;
            }
            PackageJunk junk = new PackageJunk(pm.getApplicationLabel(info).toString(), dir.getName(),
                    pm.getApplicationIcon(info));
            // A missing or empty cache folder adds no entry, so report drops that app. If
            // Android/data cannot be listed, the category stays empty and only onScanFinished is
            // called.
            addEntry(junk, new File(dir, "cache"), RubbishEntity.TYPE_CACHE);
            report(category, junk, callback);
        }
        callback.onScanFinished(category);
    }
}
