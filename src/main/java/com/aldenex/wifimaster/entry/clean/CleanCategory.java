/*
 * Pairs a category id with a title; the numeric constants are the ids that ChatCleanModel
 * subclasses return.
 */
package com.aldenex.wifimaster.entry.clean;

public class CleanCategory {

    private int categoryId;
    private String title;

    public CleanCategory(int categoryId, String title) {
        this.categoryId = categoryId;
        this.title = title;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * ChatCleanModel.notifyChanged maps CATEGORY_ONE and CATEGORY_TWO to entry keys; the other two
     * have no mapping there.
     */
    public static final int CATEGORY_ONE = 1;
    public static final int CATEGORY_TWO = 2;
    public static final int CATEGORY_THREE = 3;
    public static final int CATEGORY_FOUR = 4;
}
