package com.aldenex.wifimaster.viewmodel;

import com.aldenex.wifimaster.autostart.scan.CleanGroupListener;
import com.aldenex.wifimaster.entry.clean.CacheFile;

import io.reactivex.ObservableEmitter;

/**
 * Feeds one clean-group scan into ChatCleanerViewModel and completes the given emitter when the
 * scan ends.
 */
class ScanCallback implements CleanGroupListener {
    final ChatCleanerViewModel chatCleanerViewModel;
    final ObservableEmitter e;

    ScanCallback(ChatCleanerViewModel chatCleanerViewModel, ObservableEmitter e) {
        this.chatCleanerViewModel = chatCleanerViewModel;
        this.e = e;
    }

    @Override
    public void onItemCleaned(CacheFile group) {
        // The running size grows with each cleaned item, separately from the total reported at
        // the end.
        chatCleanerViewModel.fileSize += group.getSize();
        chatCleanerViewModel.itemLive.postValue(group);
    }

    @Override
    public void onCleanFinished(long total) {
        // Posted even when nothing was freed, so the clean screen always gets its size. The
        // emitter completes without any onNext.
        chatCleanerViewModel.selectedSize.postValue(total);
        chatCleanerViewModel.refreshTotal();
        e.onComplete();
    }
}
