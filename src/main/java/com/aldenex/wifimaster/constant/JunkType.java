/*
 * Integer ids of the chat cleaner's groups, running 1 to 7; ChatScanner loops over exactly this
 * range.
 */
package com.aldenex.wifimaster.constant;

/**
 * The chat cleaner's groups. JUNK and CACHE make the one-key clean; the others are listed one row
 * each.
 */
public class JunkType {

    public static final int JUNK = 1;
    public static final int CACHE = 2;
    public static final int FILE = 3;
    public static final int IMAGE = 4;
    public static final int VIDEO = 5;
    public static final int VOICE = 6;
    public static final int EMOJI = 7;

    /**
     * True only for JUNK and CACHE, the groups of the one-key clean.
     */
    public static boolean isCacheOrVideo(int group) {
        return group == JUNK || group == CACHE;
    }
}
