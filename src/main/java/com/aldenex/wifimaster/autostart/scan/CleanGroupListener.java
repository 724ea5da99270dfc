/*
 * Lets a chat clean report to its caller, per file and then once as a total; nothing in the
 * interface fixes the calling thread.
 */
package com.aldenex.wifimaster.autostart.scan;

import com.aldenex.wifimaster.entry.clean.CacheFile;

/**
 * Chat clean progress: each file as it is removed, then the bytes freed in all.
 */
public interface CleanGroupListener {

    void onItemCleaned(CacheFile item);

    void onCleanFinished(long bytes);
}
