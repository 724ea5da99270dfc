/*
 * Deletes every file recorded in RubbishDb under a given key and publishes how many bytes were
 * actually removed. The result goes through a LiveData shared by all instances. calculateCacheSize
 * reads the records, sums the sizes of the files whose deletion succeeds, and emits that single
 * total before completing the stream.
 */
package com.aldenex.wifimaster.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lib.common.rx.RxThreadTransformer;
import com.lib.common.utils.FileUtils;
import com.aldenex.wifimaster.db.RubbishDb;
import com.aldenex.wifimaster.junk.model.RubbishEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class CacheSizeViewModel extends ViewModel {
    /**
     * Static, so every instance and every observer share the last total posted by any instance.
     */
    public static final MutableLiveData<Long> cacheSizeLiveData = new MutableLiveData<>();

    public void calculateCacheSize(String key) {
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                List<RubbishEntity> rubbishList = RubbishDb.queryByKey(key);
                long s = 0;
                for (RubbishEntity file : rubbishList) {
                    // The size is read before deletion because the file is gone afterwards. It
                    // counts only if deleteFile reports success: with files of 100 and 200 bytes
                    // where the second delete fails, 100 is emitted. An empty list emits 0.
                    long s2 = FileUtils.getFileSize(new File(file.filePath));
                    if (FileUtils.deleteFile(file.filePath)) {
                        s += s2;
                    }
                }
                e.onNext(s);
                e.onComplete();
            }

        })
                .compose(new RxThreadTransformer())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // postValue hands the value to the main thread, so it works whichever
                        // thread this consumer runs on.
                        cacheSizeLiveData.postValue(aLong);
                    }
                });
    }
}
