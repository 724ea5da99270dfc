/*
 * Relays a clean run's progress from CleanGroupMap to a ChatCleanerViewModel. Each removed file
 * adds its size to the owner's running fileSize and is posted to cleanState. The final freed byte
 * count is emitted once before the stream completes.
 */
package com.aldenex.wifimaster.viewmodel;

import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.entry.clean.CleanGroupMap;

import io.reactivex.ObservableEmitter;

class ScanProgressCallback implements CleanGroupMap.ItemRemovalListener {
    final ChatCleanerViewModel owner;
    final ObservableEmitter e;

    ScanProgressCallback(ChatCleanerViewModel owner, ObservableEmitter emitter) {
        this.owner = owner;
        e = emitter;
    }

    @Override
    public void onItemRemoved(CacheFile mediaFile) {
        owner.fileSize += mediaFile.getSize();
        owner.cleanState.postValue(mediaFile);
    }

    @Override
    public void onBytesFreed(long size) {
        e.onNext(size);
        e.onComplete();
    }
}
