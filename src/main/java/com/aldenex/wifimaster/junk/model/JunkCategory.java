/*
 * Holds the packages one scanner produced under a display name. It sums their sizes in full or
 * over the selected packages, and flattens their entries into one list; checked is a flag kept for
 * the caller.
 */
package com.aldenex.wifimaster.junk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One scanner's result: the packages it found, under a display name.
 */
public class JunkCategory {

    private String name;
    private boolean checked;
    /**
     * getPackages returns this list itself, so additions made through it show up in the sums.
     */
    private List<PackageJunk> packages = new ArrayList<>();

    public JunkCategory(String name) {
        this.name = name;
    }

    public void addPackage(PackageJunk junk) {
        packages.add(junk);
    }

    public List<PackageJunk> getPackages() {
        return packages;
    }

    public long getTotalSize() {
        long size = 0;
        for (PackageJunk junk : packages) {
            // Each package size is itself recomputed over its entries, so this walks every entry
            // on every call.
            size += junk.getSize();
        }
        return size;
    }

    /**
     * Counts only the packages whose own selected flag is set.
     */
    public long getSelectedSize() {
        long size = 0;
        for (PackageJunk junk : packages) {
            if (junk.isSelected()) {
                size += junk.getSize();
            }
        }
        return size;
    }

    /**
     * Every entry of every package, in package order.
     */
    public List<RubbishEntity> getRubbishItems() {
        // A new list on each call, but it holds the same RubbishEntity objects, not copies.
        List<RubbishEntity> items = new ArrayList<>();
        for (PackageJunk junk : packages) {
            items.addAll(junk.getEntries());
        }
        return items;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
