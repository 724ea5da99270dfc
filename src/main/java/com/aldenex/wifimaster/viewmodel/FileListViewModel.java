/*
 * Sorts the given list in place with SizeComparator before publishing it through files. Observers
 * always receive it sorted, and the caller's own list is reordered as well.
 */
package com.aldenex.wifimaster.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.aldenex.wifimaster.entry.FileEntry;

import java.util.Collections;
import java.util.List;

/**
 * A file list shown largest first.
 */
public class FileListViewModel extends ViewModel {
    public final MutableLiveData<List<FileEntry>> files = new MutableLiveData<>();

    public void setFiles(List<FileEntry> list) {
        Collections.sort(list, new SizeComparator(this));
        files.setValue(list);
    }
}
