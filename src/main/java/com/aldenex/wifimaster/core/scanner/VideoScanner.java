/*
 * Checks a fixed list of short-video apps and reports each one's Android/data cache folder as a
 * package, whether or not the app is installed.
 */
package com.aldenex.wifimaster.core.scanner;

import android.content.pm.ApplicationInfo;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.junk.model.JunkCategory;
import com.aldenex.wifimaster.junk.model.PackageJunk;
import com.aldenex.wifimaster.junk.model.RubbishEntity;

import java.io.File;

/**
 * The cache folders of short-video apps, one package per app whose folder exists. The entries are
 * folders; VideoScanViewModel picks the video files out of them.
 */
public class VideoScanner extends JunkScanner {

    // package, name shown when the app is not installed
    private static final String[][] APPS = {
            {"com.ss.android.ugc.aweme", "抖音"},
            {"com.smile.gifmaker", "快手"},
            {"com.ss.android.article.video", "西瓜视频"},
            {"com.ss.android.ugc.live", "抖音火山版"},
    };

    @Override
    public void scan(Callback callback) {
        JunkCategory category = new JunkCategory(getString(R.string.junk_category_video));
        for (String[] app : APPS) {
            ApplicationInfo info = getAppInfo(app[0]);
            // An installed app shows its own label; otherwise the bundled name from APPS is used.
            String name = info != null ? getPackageManager().getApplicationLabel(info).toString() : app[1];
            PackageJunk junk = new PackageJunk(name, app[0], null);
            // The folder is sized even for an uninstalled app, and report drops it when it is
            // missing or empty. Icons are always null here.
            addEntry(junk, new File(getRoot(), "Android/data/" + app[0] + "/cache"), RubbishEntity.TYPE_VIDEO);
            report(category, junk, callback);
        }
        callback.onScanFinished(category);
    }
}
