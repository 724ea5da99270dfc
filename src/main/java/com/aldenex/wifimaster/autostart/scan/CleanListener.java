/*
 * The listener that ChatScanner.scan drives, on the scanning thread: onItemFound for each matching
 * file, onGroupFinished after each group JUNK to EMOJI, then onScanFinished once.
 */
package com.aldenex.wifimaster.autostart.scan;

import com.aldenex.wifimaster.entry.clean.CacheFile;

/**
 * Chat scan progress: each file under its group, the end of each group, the end of the scan.
 */
public interface CleanListener {

    void onItemFound(int group, CacheFile item);

    void onGroupFinished(int group);

    void onScanFinished();
}
