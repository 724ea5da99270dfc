/*
 * Loads APK groups through AppScanner into groups. Afterwards a screen can read or change the
 * selection across all groups and delete the selected files. Selection and delete work on the
 * CacheFile objects inside the current groups value, so they do nothing, or report zeros, until a
 * load has delivered a list. deleteSelected deletes and totals freed bytes in one stream, then
 * prunes the cleaned files and republishes both groups and deleteResult.
 */
package com.aldenex.wifimaster.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lib.common.rx.RxThreadTransformer;
import com.lib.common.utils.FileUtils;
import com.aldenex.wifimaster.core.scanner.AppScanner;
import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.entry.clean.CleanGroup;
import com.aldenex.wifimaster.entry.clean.CleanGroupMap;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

/**
 * Deep clean detail: the APK files found on storage, grouped as installed and uninstalled, their
 * selection and their delete. type names the list a screen shows (3 = APK files); this model holds
 * that one list.
 */
public class DetailViewModel extends ViewModel {
    /**
     * All groups and their files are read and changed in place by the methods below.
     */
    public final MutableLiveData<List<CleanGroup>> groups = new MutableLiveData<>();
    /**
     * This carries the bytes actually deleted by the last deleteSelected, and is 0 when nothing
     * was removed.
     */
    public final MutableLiveData<Long> deleteResult = new MutableLiveData<>();

    public void loadApkFiles() {
        // The scan callback receives this model and the emitter. groups is set when that callback
        // emits a list.
        Observable.create((ObservableOnSubscribe<List<CleanGroup>>) emitter ->
                new AppScanner().scan(new InstalledAppsCallback(DetailViewModel.this, emitter)))
                .compose(new RxThreadTransformer())
                .subscribe((Consumer<List<CleanGroup>>) groups::setValue);
    }

    /**
     * Reports the selected count and size, and whether every file is selected, to listener now.
     */
    public void observeSelection(int type, CleanGroupMap.GroupSummaryListener listener) {
        int count = 0;
        int total = 0;
        long size = 0;
        // Before any load, the listener gets 0, 0 and false.
        if (groups.getValue() != null) {
            for (CleanGroup group : groups.getValue()) {
                for (CacheFile file : group.getFiles()) {
                    total++;
                    if (file.isSelected()) {
                        count++;
                        size += file.getSize();
                    }
                }
            }
        }
        // For example, 4 files with 2 selected, sized 10 and 20 bytes, report 2, 30 and false.
        // Being all-selected needs at least one file.
        listener.onSummary(count, size, count > 0 && count == total);
    }

    public void selectAll(int type, boolean selected) {
        if (groups.getValue() == null) {
            return;
        }
        for (CleanGroup group : groups.getValue()) {
            // Both the group flag and each file flag are set, so group and file checks agree.
            group.setSelected(selected);
            for (CacheFile file : group.getFiles()) {
                file.setSelected(selected);
            }
        }
    }

    /**
     * Deletes the selected files, drops the deleted ones from their groups and posts the bytes freed.
     */
    public void deleteSelected(int type) {
        final List<CleanGroup> list = groups.getValue();
        if (list == null) {
            return;
        }
        Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            long size = 0;
            for (CleanGroup group : list) {
                for (CacheFile file : group.getFiles()) {
                    // Unselected files are never touched. A failed delete leaves the file unmarked
                    // and uncounted, so it stays in its group.
                    if (file.isSelected() && FileUtils.deleteFile(file.getPath())) {
                        file.setCleaned(true);
                        size += file.getSize();
                    }
                }
            }
            // The stream emits a single total for the whole pass and then completes.
            emitter.onNext(size);
            emitter.onComplete();
        }).compose(new RxThreadTransformer())
                .subscribe((Consumer<Long>) size -> {
                    // the lists may be shown, so they change on the main thread only
                    for (CleanGroup group : list) {
                        Iterator<CacheFile> iterator = group.getFiles().iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().isCleaned()) {
                                iterator.remove();
                            }
                        }
                    }
                    // setValue dispatches even for the same list instance, so observers redraw
                    // without the cleaned files.
                    groups.setValue(list);
                    deleteResult.setValue(size);
                });
    }
}
