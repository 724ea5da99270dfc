// Stand-in for the keeplive library's live wallpaper (LiveWallPaper): no wallpaper engine runs here.
package com.fanjun.keeplive.service;

public class LiveWallPaper {
    /** The image the guide was started with (0 before any guide). */
    public static int imageRes;

    /** Whether the live wallpaper engine is running: never, in the stand-in. */
    public static boolean dordeNix() {
        return false;
    }
}
