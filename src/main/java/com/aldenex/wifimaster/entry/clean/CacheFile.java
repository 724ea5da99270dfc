/*
 * Snapshots a File's path, name, size and modification time at construction, and adds a type (file
 * or directory) along with selection and cleaned flags that the cleaning code updates.
 */
package com.aldenex.wifimaster.entry.clean;

import java.io.File;

public class CacheFile {

    /**
     * Both constructors overwrite this default, since the one-argument form passes TYPE_FILE.
     */
    private int type = TYPE_FILE;

    private String path;
    private long size;
    private long lastModified;
    private String name;
    private boolean selected;
    // 文件已被清理
    private boolean cleaned;

    public CacheFile(File file) {
        this(TYPE_FILE, file);
    }

    /**
     * Size and time are read once here, so later changes on disk are not seen; java.io.File
     * reports 0 for both when the path does not exist.
     */
    public CacheFile(int type, File file) {
        this.type = type;
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.lastModified = file.lastModified();
        this.name = file.getName();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCleaned() {
        return cleaned;
    }

    public void setCleaned(boolean cleaned) {
        this.cleaned = cleaned;
    }

    /**
     * Values for type; CleanGroupMap puts files into buckets keyed by this value.
     */
    public static final int TYPE_FILE = 0;
    public static final int TYPE_DIRECTORY = 1;
}
