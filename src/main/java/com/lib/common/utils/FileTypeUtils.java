/*
 * Sorts paths into image, video or audio by their lowercased extension.
 */
package com.lib.common.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 按扩展名判断文件类型
 */
public class FileTypeUtils {
    /**
     * Extensions are lowercase with no dot, to match what getExtension returns.
     */
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv", "webm", "m4v", "ts");
    private static final List<String> AUDIO = Arrays.asList("mp3", "amr", "aac", "m4a", "wav", "ogg", "flac", "silk", "slk");

    public static boolean isImage(String path) {
        return IMAGE.contains(getExtension(path));
    }

    public static boolean isVideo(String path) {
        return VIDEO.contains(getExtension(path));
    }

    public static boolean isAudio(String path) {
        return AUDIO.contains(getExtension(path));
    }

    /**
     * Returns "" when there is no extension, so every is* check then returns false.
     */
    private static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name. Example: "/a.b/photo" gives "",
        // while "IMG.JPG" gives "jpg".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
