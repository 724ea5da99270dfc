/*
 * Turns the result of a JunkScanner run into two expandable groups, installed and uninstalled, and
 * emits that list once to an Rx emitter before completing it. Each package's first entry path
 * becomes one CacheFile. The file is placed by whether the package name is among the device's
 * installed packages. The per-item callback does nothing, so output appears only when the scan
 * finishes.
 */
package com.aldenex.wifimaster.viewmodel;

import android.content.Context;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.PackageUtils;
import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.entry.clean.CleanGroup;
import com.aldenex.wifimaster.junk.model.JunkCategory;
import com.aldenex.wifimaster.junk.model.PackageJunk;
import com.aldenex.wifimaster.junk.model.RubbishEntity;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.core.scanner.JunkScanner;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class InstalledAppsCallback implements JunkScanner.Callback {
    final DetailViewModel owner;
    /**
     * Raw type, so the list of CleanGroup is emitted through it unchecked.
     */
    final ObservableEmitter e;

    InstalledAppsCallback(DetailViewModel owner, ObservableEmitter emitter) {
        this.owner = owner;
        e = emitter;
    }

    @Override
    public void onScanFinished(JunkCategory category) {
        List<CleanGroup> cleanGroupList = new ArrayList<>();
        List<CacheFile> installedAppList = new ArrayList<>();
        List<CacheFile> uninstalledAppList = new ArrayList<>();
        if (category != null) {
                List<PackageJunk> packageJunkList = category.getPackages();
            if (packageJunkList != null) {
                Context context = BaseApplication.getInstance();
                // Fetched once per scan and reused for every package lookup.
                List<String> installedPackages = PackageUtils.getInstalledPackageNames(context);

                for (PackageJunk packageJunk : packageJunkList) {
                    List<RubbishEntity> RubbishEntityList = packageJunk.getEntries();
                    if (RubbishEntityList != null && RubbishEntityList.size() > 0) {
                        // Only the first entry stands for the package; the remaining entries are
                        // not shown.
                        RubbishEntity firstRubbishEntity = RubbishEntityList.get(0);
                        if (firstRubbishEntity != null) {
                            File file = new File(firstRubbishEntity.filePath);
                            // Packages whose first path no longer exists are dropped from both
                            // groups.
                            if (!file.exists())
                                continue;
                            CacheFile f = new CacheFile(file);
                            if (installedPackages.contains(packageJunk.getPackageName())) {
                                installedAppList.add(f);
                            } else
                                uninstalledAppList.add(f);

                        }
                    }
                }

            }
        }
        // Both groups are always added, installed first, even when empty. A null category or
        // package list therefore still emits two empty groups.
        CleanGroup installedGroup = new CleanGroup(BaseApplication.getInstance().getString(R.string.installed), installedAppList);
        installedGroup.setExpanded(true);
        cleanGroupList.add(installedGroup);
        CleanGroup uninstalledGroup = new CleanGroup(BaseApplication.getInstance().getString(R.string.uninstalled), uninstalledAppList);
        uninstalledGroup.setExpanded(true);
        cleanGroupList.add(uninstalledGroup);

        // onComplete right after onNext ends the stream, so a later onScanFinished call would not
        // reach subscribers.
        e.onNext(cleanGroupList);
        e.onComplete();
    }

    @Override
    public void onItemFound(PackageJunk leftPkg) {

    }
}
