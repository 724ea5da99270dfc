/*
 * Finds video files under the folders a VideoScanner reports, groups them by app, and deletes the
 * ones the user selects. loadVideos runs the scanner and walks each reported path recursively with
 * collectVideos, building one AppJunkInfo per package. It then publishes the list in items and
 * posts a TimedLabel carrying the total selected size. deleteSelected walks the same list, deletes
 * each selected FileEntry, posts it to removedItem, and then publishes the freed bytes in
 * removedSize with another TimedLabel. Before loadVideos has delivered, items is null and
 * deleteSelected reports 0.
 */
package com.aldenex.wifimaster.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lib.common.rx.RxThreadTransformer;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.FileTypeUtils;
import com.aldenex.wifimaster.autostart.event.TimedLabel;
import com.aldenex.wifimaster.entry.FileEntry;
import com.aldenex.wifimaster.core.scanner.JunkScanner;
import com.aldenex.wifimaster.core.scanner.VideoScanner;
import com.aldenex.wifimaster.junk.model.AppJunkInfo;
import com.aldenex.wifimaster.junk.model.JunkCategory;
import com.aldenex.wifimaster.junk.model.PackageJunk;
import com.aldenex.wifimaster.junk.model.RubbishEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoScanViewModel extends ViewModel {
    public final MutableLiveData<List<AppJunkInfo>> items = new MutableLiveData<>();
    public final MutableLiveData<Long> removedSize = new MutableLiveData<>();
    public final MutableLiveData<FileEntry> removedItem = new MutableLiveData<>();
    /**
     * Bytes freed by the latest deleteSelected run. It is reset to 0 as that run starts, and only
     * successful deletions count.
     */
    public long selectedSize;

    /**
     * Sums each app's selected size. A null or empty list gives 0. After deleteSelected it
     * measures only what remains selected.
     */
    private long totalSelectedSize() {
        long total = 0L;
        if (items.getValue() != null && items.getValue().size() > 0) {
            for (AppJunkInfo app : items.getValue()) {
                total += app.getSelectedSize();
            }
        }
        return total;
    }

    public void loadVideos() {
        Observable.create(new ObservableOnSubscribe<List<PackageJunk>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PackageJunk>> emitter) throws Exception {
                new VideoScanner().scan(new JunkScanner.Callback() {
                    @Override
                    public void onItemFound(PackageJunk group) {
                    }

                    @Override
                    public void onScanFinished(JunkCategory group) {
                        // The observable emits once, when the scan finishes. Items found along the
                        // way are not streamed.
                        emitter.onNext(group.getPackages());
                        emitter.onComplete();
                    }
                });
            }
        }).map(new Function<List<PackageJunk>, List<AppJunkInfo>>() {
            @Override
            public List<AppJunkInfo> apply(List<PackageJunk> packageJunks) throws Exception {
                List<AppJunkInfo> apps = new ArrayList<>();
                AppJunkInfo info;
                for (PackageJunk junk : packageJunks) {
                    // One entry is made per package even when no videos turn up, so an app with an
                    // empty file list still appears.
                    info = new AppJunkInfo(junk.getName(), junk.getPackageName());
                    for (RubbishEntity entity : junk.getEntries()) {
                        File file = new File(entity.filePath);
                        collectVideos(file, info);
                    }
                    // Every app starts selected, and collectVideos creates each FileEntry already
                    // selected.
                    info.setSelected(true);
                    apps.add(info);
                }
                return apps;
            }
        }).compose(new RxThreadTransformer())
                .subscribe(new Consumer<List<AppJunkInfo>>() {
                    @Override
                    public void accept(List<AppJunkInfo> list) throws Exception {
                        items.setValue(list);
                        // The third argument is false here and true after deleteSelected.
                        EventBus.getDefault().post(new TimedLabel("key_main_entry_short_video",
                                totalSelectedSize(), false));
                    }
                });
    }

    public void deleteSelected() {
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                selectedSize = 0;
                if (items.getValue() != null && items.getValue().size() > 0) {
                    for (AppJunkInfo app : items.getValue()) {
                        Iterator<FileEntry> iterator = app.getFiles().iterator();
                        while (iterator.hasNext()) {
                            FileEntry file = iterator.next();
                            // A selected file leaves its app's list even when deletion fails, but
                            // only deleted sizes count. For example, selected files of 40 and 60
                            // bytes where the 60-byte delete fails give 40, and both files
                            // disappear from the list.
                            if (file.selected) {
                                if (FileUtils.deleteFile(file.path)) {
                                    selectedSize += file.size;
                                }
                                iterator.remove();
                                // postValue is used because this runs inside the observable body
                                // rather than in the consumer.
                                removedItem.postValue(file);
                            }
                        }
                    }
                }
                emitter.onNext(selectedSize);
                emitter.onComplete();
            }
        }).compose(new RxThreadTransformer())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long size) throws Exception {
                        removedSize.setValue(size);
                        EventBus.getDefault().post(new TimedLabel("key_main_entry_short_video",
                                totalSelectedSize(), true));
                    }
                });
    }

    /**
     * Recurses to the full depth of the directory tree. listFiles returns null for a directory it
     * cannot read, and such a directory is skipped. Plain files are kept only when FileTypeUtils
     * judges their path to be a video.
     */
    private void collectVideos(File file, AppJunkInfo info) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File item : files) {
                    collectVideos(item, info);
                }
            }
        } else if (FileTypeUtils.isVideo(file.getAbsolutePath())) {
            info.addFile(new FileEntry(file.getAbsolutePath(), file.length(), true));
        }
    }
}
