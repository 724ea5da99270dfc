/*
 * Per-ROM source of a Lottie animation's JSON path, its image folder and a tip text.
 */
package com.aldenex.wifimaster.font.lottie;

public interface FontSet {
    String getDataPath();
    String getImagesPath();
    String getTip();
}
