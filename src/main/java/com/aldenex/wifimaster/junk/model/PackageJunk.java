/*
 * Holds one package's rubbish entries, together with the name, package name and icon fixed at
 * construction and a selection flag the caller sets. Its size is recomputed from the entries on
 * every call.
 */
package com.aldenex.wifimaster.junk.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The rubbish of one package (or one folder when there is no package): its name, icon and entries.
 */
public class PackageJunk {

    private String name;
    private String packageName;
    private Drawable icon;
    private boolean selected;
    /**
     * getEntries hands out this list itself, so callers may add or remove entries and getSize
     * reflects it.
     */
    private List<RubbishEntity> entries = new ArrayList<>();

    public PackageJunk(String name, String packageName, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public void addEntry(RubbishEntity entry) {
        entries.add(entry);
    }

    /**
     * Sum of the entries' sizes.
     */
    public long getSize() {
        long size = 0;
        for (RubbishEntity entry : entries) {
            // Summed as long so large totals do not overflow int; an empty package gives 0.
            size += entry.size;
        }
        return size;
    }

    public List<RubbishEntity> getEntries() {
        return entries;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
