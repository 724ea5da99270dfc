/*
 * Finds APK files by walking the whole external storage tree and turns each one into its own
 * PackageJunk in a single category. Each file is sized through addEntry and passed to report,
 * which drops zero-byte files and otherwise adds the package and calls onItemFound. onScanFinished
 * follows once the walk ends.
 */
package com.aldenex.wifimaster.core.scanner;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.junk.model.JunkCategory;
import com.aldenex.wifimaster.junk.model.PackageJunk;
import com.aldenex.wifimaster.junk.model.RubbishEntity;

import java.io.File;

/**
 * APK files anywhere under the storage root, one package per file, named after the app inside
 * when the archive can be read and after the file otherwise.
 */
public class AppScanner extends JunkScanner {

    @Override
    public void scan(Callback callback) {
        JunkCategory category = new JunkCategory(getString(R.string.junk_category_apk));
        walk(getRoot(), category, callback);
        callback.onScanFinished(category);
    }

    private void walk(File dir, JunkCategory category, Callback callback) {
        // A null listing, which an unreadable folder gives, ends this branch quietly.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, category, callback);
            } else if (file.getName().toLowerCase().endsWith(".apk")) {
                PackageJunk junk = readApk(file);
                addEntry(junk, file, RubbishEntity.TYPE_APK);
                report(category, junk, callback);
            }
        }
    }

    private PackageJunk readApk(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
        // getPackageArchiveInfo returns null for an archive it cannot parse. Such a file is named
        // after itself and has no package name or icon.
        if (info == null || info.applicationInfo == null) {
            return new PackageJunk(file.getName(), null, null);
        }
        ApplicationInfo app = info.applicationInfo;
        // the archive's own label and icon are read through its path
        app.sourceDir = file.getAbsolutePath();
        app.publicSourceDir = file.getAbsolutePath();
        return new PackageJunk(pm.getApplicationLabel(app).toString(), info.packageName,
                pm.getApplicationIcon(app));
    }
}
