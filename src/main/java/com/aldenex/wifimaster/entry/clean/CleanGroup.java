/*
 * A titled list of CacheFile objects with selection and expansion flags; the sizes are summed over
 * the list on each call, not cached.
 */
package com.aldenex.wifimaster.entry.clean;

import java.util.List;

public class CleanGroup {

    private String title;

    private List<CacheFile> files;

    /**
     * A group-level flag kept apart from each file's own selection; no method here keeps the two
     * in step.
     */
    private boolean selected;

    private boolean expanded;

    public CleanGroup(String title, List<CacheFile> files) {
        this.title = title;
        this.files = files;
    }

    /**
     * Returns 0 for a null list and otherwise adds up each file's recorded size; files of 100 and
     * 250 bytes give 350.
     */
    public long getTotalSize() {
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (CacheFile file : files) {
            size += file.getSize();
        }
        return size;
    }

    /**
     * Adds only files whose isSelected is true; with the same two files and only the second
     * selected, the result is 250.
     */
    public long getSelectedSize() {
        long selectedSize = 0;
        for (CacheFile f : files) {
            if (f.isSelected()) {
                selectedSize += f.getSize();
            }
        }
        return selectedSize;
    }

    public List<CacheFile> getFiles() {
        return files;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setFiles(List<CacheFile> files) {
        this.files = files;
    }

    public String getTitle() {
        return title;
    }
}
