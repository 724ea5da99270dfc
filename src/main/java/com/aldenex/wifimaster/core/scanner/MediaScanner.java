/*
 * Checks two fixed thumbnail folders under the storage root and reports each non-empty one as its
 * own package, named by its relative path.
 */
package com.aldenex.wifimaster.core.scanner;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.junk.model.JunkCategory;
import com.aldenex.wifimaster.junk.model.PackageJunk;
import com.aldenex.wifimaster.junk.model.RubbishEntity;

import java.io.File;

/**
 * Media thumbnail caches, which the gallery rebuilds when needed. One package per folder.
 */
public class MediaScanner extends JunkScanner {

    private static final String[] FOLDERS = {"DCIM/.thumbnails", "Pictures/.thumbnails"};

    @Override
    public void scan(Callback callback) {
        JunkCategory category = new JunkCategory(getString(R.string.junk_category_media));
        for (String folder : FOLDERS) {
            // No package name or icon is given; the folder path serves as the display name.
            PackageJunk junk = new PackageJunk(folder, null, null);
            addEntry(junk, new File(getRoot(), folder), RubbishEntity.TYPE_MEDIA);
            // A missing or empty folder is dropped, so the category can hold zero, one or two
            // packages.
            report(category, junk, callback);
        }
        callback.onScanFinished(category);
    }
}
