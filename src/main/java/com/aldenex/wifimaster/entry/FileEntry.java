/*
 * Describes a file by path and size with a selection flag; its identity is the path alone.
 */
package com.aldenex.wifimaster.entry;

public class FileEntry {

    public String path;     // 路径
    public long size;       // 大小
    public boolean selected;

    public FileEntry(String path, long size, boolean selected) {
        this.path = path;
        this.size = size;
        this.selected = selected;
    }

    /**
     * Two entries with the same path are equal whatever their size or selection, so a HashSet
     * keeps one entry per path.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof FileEntry) && ((FileEntry) obj).path.equals(path);
    }

    @Override
    public int hashCode() {
        // Uses 0 for a null path so that hashing follows the path, as equals does.
        return path == null ? 0 : path.hashCode();
    }
}
