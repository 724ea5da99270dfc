/*
 * Shared base for the storage junk scanners. Subclasses build a JunkCategory, wrap folders or
 * files as PackageJunk entries through addEntry, and publish each package through report before
 * calling onScanFinished. Helpers supply the external storage root, the application's
 * PackageManager and strings, and installed-app lookups, all through BaseApplication's instance.
 */
package com.aldenex.wifimaster.core.scanner;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileUtils;
import com.aldenex.wifimaster.junk.model.JunkCategory;
import com.aldenex.wifimaster.junk.model.PackageJunk;
import com.aldenex.wifimaster.junk.model.RubbishEntity;

import java.io.File;

/**
 * Base of the file-system junk scanners. scan runs on the caller's thread: onItemFound for each
 * package as it is found, then onScanFinished once with the whole category.
 */
public abstract class JunkScanner {

    public interface Callback {
        void onItemFound(PackageJunk group);

        void onScanFinished(JunkCategory group);
    }

    public abstract void scan(Callback callback);

    protected File getRoot() {
        return Environment.getExternalStorageDirectory();
    }

    protected PackageManager getPackageManager() {
        return BaseApplication.getInstance().getPackageManager();
    }

    protected String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    /**
     * The installed app's info, or null when the package is not installed.
     */
    protected ApplicationInfo getAppInfo(String packageName) {
        try {
            // Flag 0 asks for no extra data; only NameNotFoundException is turned into null.
            return getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Sub folders of dir; empty when dir is missing or unreadable.
     */
    protected File[] listDirs(File dir) {
        File[] dirs = dir.listFiles(File::isDirectory);
        // A null listing becomes an empty array, so callers can loop without a null check.
        return dirs != null ? dirs : new File[0];
    }

    /**
     * Adds path as one entry of junk when it exists and holds any bytes.
     */
    protected void addEntry(PackageJunk junk, File path, String category) {
        if (!path.exists()) {
            return;
        }
        long size = FileUtils.getFileSize(path);
        // Zero bytes counts as no junk. The entry is keyed by the package name, which is null for
        // scanners that pass none.
        if (size > 0) {
            junk.addEntry(new RubbishEntity(junk.getPackageName(), path.getAbsolutePath(), size, category));
        }
    }

    /**
     * Reports junk and adds it to the category, when it has any entry.
     */
    protected void report(JunkCategory category, PackageJunk junk, Callback callback) {
        if (junk.getEntries().isEmpty()) {
            return;
        }
        // The package joins the category before the callback, so a listener that reads the
        // category during onItemFound already sees it.
        category.addPackage(junk);
        callback.onItemFound(junk);
    }
}
