/*
 * Groups the video files found for one app under its display name and package, with two flags kept
 * for the list UI. Sizes are summed either over all files or over the files whose own selected
 * flag is set. The icon is looked up from the package manager on every call rather than stored.
 */
package com.aldenex.wifimaster.junk.model;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lib.common.base.BaseApplication;
import com.aldenex.wifimaster.entry.FileEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The video files of one short-video app. checked is the expanded flag of its list group.
 */
public class AppJunkInfo {

    private String name;
    private String packageName;
    private boolean selected;
    private boolean checked;
    /**
     * Returned as is by getFiles, so callers edit this very list and the sums follow their
     * changes.
     */
    private List<FileEntry> files = new ArrayList<>();

    public AppJunkInfo(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public void addFile(FileEntry file) {
        files.add(file);
    }

    public List<FileEntry> getFiles() {
        return files;
    }

    public long getTotalSize() {
        long size = 0;
        for (FileEntry file : files) {
            size += file.size;
        }
        return size;
    }

    /**
     * Reads each FileEntry's own selected flag, not this object's selected field. Example: files
     * of 10 and 30 bytes with only the second selected give 30.
     */
    public long getSelectedSize() {
        long size = 0;
        for (FileEntry file : files) {
            if (file.selected) {
                size += file.size;
            }
        }
        return size;
    }

    public String getName() {
        return name;
    }

    /**
     * The installed app's icon, or null when the app is not installed.
     */
    public Drawable getIcon() {
        try {
            return BaseApplication.getInstance().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
