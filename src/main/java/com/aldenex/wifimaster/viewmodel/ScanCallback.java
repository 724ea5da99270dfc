package com.aldenex.wifimaster.viewmodel;

import com.aldenex.wifimaster.core.listener.CleanGroupListener;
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
    public void onItemFound(CacheFile group) {
        // The running size grows with each found item, separately from the total reported at the
        // end.
        chatCleanerViewModel.fileSize += group.getSize();
        chatCleanerViewModel.itemLive.postValue(group);
    }

    @Override
    public void onScanFinished(long total) {
        // A zero total leaves selectedSize and the total unchanged. The emitter completes either
        // way without any onNext.
        if (total > 0) {
            chatCleanerViewModel.selectedSize.postValue(total);
            chatCleanerViewModel.refreshTotal();
        }
        e.onComplete();
    }
}
