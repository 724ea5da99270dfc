/*
 * Measures and deletes files and whole directory trees by recursing through listFiles.
 */
package com.lib.common.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 文件大小，目录为其下所有文件大小之和，不存在为 0
     */
    public static long getFileSize(File file) {
        // Both null and a missing path count as size 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles can return null for an unreadable directory, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recurses through subdirectories, so the total includes every nested file.
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 删除文件或目录（连同其内容），不存在或删除失败返回 false
     */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        // For a plain file listFiles returns null, so only directories enter the loop.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child's result is ignored; if any child remains, the directory delete below
                // fails and reports false.
                delete(child);
            }
        }
        return file.delete();
    }
}
