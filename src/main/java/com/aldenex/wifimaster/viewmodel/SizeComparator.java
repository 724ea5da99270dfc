/*
 * Orders FileEntry objects by size, largest first, for a FileListViewModel.
 */
package com.aldenex.wifimaster.viewmodel;

import com.aldenex.wifimaster.entry.FileEntry;

import java.util.Comparator;

class SizeComparator implements Comparator<FileEntry> {
    final FileListViewModel owner;

    SizeComparator(FileListViewModel owner) {
        this.owner = owner;
    }

    // largest first
    @Override
    public int compare(FileEntry o1, FileEntry o2) {
        // Compares the sizes instead of subtracting them, so large sizes cannot overflow into the
        // wrong sign; equal sizes return 0.
        return o2.size > o1.size ? 1 : (o2.size < o1.size ? -1 : 0);
    }
}
