/*
 * Scans a chat app's storage folders group by group and streams every matching file to a
 * CleanListener. Subclasses register folders with addFolder in their constructors. scan then walks
 * the groups JUNK through EMOJI in order, expands each folder path into real directories with
 * resolve, and hands each one to collect, which recurses and filters by file type. The listener
 * hears onItemFound for each file, onGroupFinished after each group and onScanFinished once at the
 * end.
 */
package com.aldenex.wifimaster.autostart.scan;

import android.os.Environment;

import com.lib.common.utils.FileTypeUtils;
import com.aldenex.wifimaster.constant.JunkType;
import com.aldenex.wifimaster.entry.clean.CacheFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks one chat app's folders under the storage root and reports every file under its group
 * (JunkType) with its type, CHAT or SAVED. A "*" path segment stands for every sub folder (the
 * per-account folders). The scan runs on the caller's thread.
 */
public class ChatScanner {

    /**
     * CHAT and SAVED are passed through unchanged as the CacheFile type of every file the folder
     * yields.
     */
    public static final int CHAT = 0;
    public static final int SAVED = 1;

    /**
     * File filters: ANY takes every file, while IMAGE and VIDEO keep only paths that FileTypeUtils
     * reports as that kind.
     */
    protected static final int ANY = 0;
    protected static final int IMAGE = 1;
    protected static final int VIDEO = 2;

    private static class Folder {
        int group;
        int type;
        String path;
        int filter;
    }

    /**
     * Holds folders in the order addFolder added them, and scan visits them in this order within
     * each group.
     */
    private final List<Folder> folders = new ArrayList<>();

    /**
     * group, type, path below the storage root, and which files count (ANY, IMAGE or VIDEO).
     */
    protected void addFolder(int group, int type, String path, int filter) {
        Folder folder = new Folder();
        folder.group = group;
        folder.type = type;
        folder.path = path;
        folder.filter = filter;
        folders.add(folder);
    }

    public void scan(CleanListener listener) {
        File root = Environment.getExternalStorageDirectory();
        // Groups run 1 through 7 in order, so a folder registered with any other group number is
        // never scanned. onGroupFinished fires for every group, even when no folder belongs to it.
        for (int group = JunkType.JUNK; group <= JunkType.EMOJI; group++) {
            for (Folder folder : folders) {
                if (folder.group != group) {
                    continue;
                }
                List<File> dirs = new ArrayList<>();
                resolve(root, folder.path.split("/"), 0, dirs);
                for (File dir : dirs) {
                    collect(dir, group, folder.type, folder.filter, listener);
                }
            }
            listener.onGroupFinished(group);
        }
        listener.onScanFinished();
    }

    private void resolve(File dir, String[] segments, int index, List<File> out) {
        // Only a path that exists as a directory is kept. Plain segments are not checked until the
        // end, so a missing folder simply adds nothing.
        if (index == segments.length) {
            if (dir.isDirectory()) {
                out.add(dir);
            }
            return;
        }
        if ("*".equals(segments[index])) {
            // listFiles returns null for a missing or unreadable folder, which ends this branch
            // with no results.
            File[] subs = dir.listFiles(File::isDirectory);
            if (subs != null) {
                for (File sub : subs) {
                    resolve(sub, segments, index + 1, out);
                }
            }
        } else {
            resolve(new File(dir, segments[index]), segments, index + 1, out);
        }
    }

    private void collect(File dir, int group, int type, int filter, CleanListener listener) {
        File[] files = dir.listFiles();
        // Null here means dir is unreadable or has vanished, and it is skipped without error.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Sub folders are walked to any depth, and their files keep the outer folder's group,
            // type and filter.
            if (file.isDirectory()) {
                collect(file, group, type, filter, listener);
            } else if (filter == ANY
                    || (filter == IMAGE && FileTypeUtils.isImage(file.getPath()))
                    || (filter == VIDEO && FileTypeUtils.isVideo(file.getPath()))) {
                listener.onItemFound(group, new CacheFile(type, file));
            }
        }
    }
}
