/*
 * A mutable record of one scan hit: the owning key, the path, the size in bytes and a category
 * taken from the TYPE_ constants.
 */
package com.aldenex.wifimaster.junk.model;

/**
 * One file or folder found by a junk scanner. key is the package the rubbish belongs to; it is the
 * column RubbishDb looks rows up by.
 */
public class RubbishEntity {

    public static final String TYPE_CACHE = "TYPE_CACHE";
    public static final String TYPE_APK = "TYPE_APK";
    public static final String TYPE_RESIDUE = "TYPE_RESIDUE";
    public static final String TYPE_MEDIA = "TYPE_MEDIA";
    public static final String TYPE_VIDEO = "TYPE_VIDEO";

    public String key;
    public String filePath;
    public long size;
    public String category;

    public RubbishEntity(String key, String filePath, long size, String category) {
        this.key = key;
        this.filePath = filePath;
        this.size = size;
        this.category = category;
    }

    public RubbishEntity copy() {
        // A field-by-field copy is enough because every field is a String or a long, so changing
        // the copy's fields leaves the original untouched.
        return new RubbishEntity(key, filePath, size, category);
    }
}
