/*
 * Runs four junk scanners (cache, apps, residue and media) in parallel on the AsyncTask thread
 * pool, streams their progress to LiveData, and later deletes what the user chose. scanAll starts
 * the four scans with one shared CountDownLatch. Each scan's onScanFinished stores its category in
 * a field and counts down, and a fifth task waits on the latch before it publishes the non-empty
 * categories in groups. While scanning, each found item's size is added to totalSize and posted as
 * sizeText. cleanSelected deletes files from selectedGroups and shrinks the total. refreshMedia
 * and refreshResidue rescan one category and swap it into the shown list.
 */
package com.aldenex.wifimaster.viewmodel;

import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import sdk.events.TaggedValue;
import sdk.events.EventBusHelper;
import com.lib.common.rx.RxThreadTransformer;
import com.lib.common.utils.FileSizeUtils;
import com.lib.common.utils.FileUtils;
import com.aldenex.wifimaster.core.scanner.AppScanner;
import com.aldenex.wifimaster.core.scanner.CacheScanner;
import com.aldenex.wifimaster.core.scanner.JunkScanner;
import com.aldenex.wifimaster.core.scanner.MediaScanner;
import com.aldenex.wifimaster.core.scanner.ResidueScanner;
import com.aldenex.wifimaster.db.RubbishDb;
import com.aldenex.wifimaster.junk.model.JunkCategory;
import com.aldenex.wifimaster.junk.model.PackageJunk;
import com.aldenex.wifimaster.junk.model.RubbishEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public class CleanViewModel extends ViewModel {
    /**
     * Must equal the number of scans in scanAll that count down the latch. A larger value leaves
     * the publishing task waiting forever. A smaller one lets that task read the category fields
     * before every scan has set them.
     */
    private static final int TASK_COUNT = 4;

    /**
     * Every scan, every refresh and scanAll's publishing task run here. The publishing task holds
     * one pool thread while it waits for the four scans.
     */
    private Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
    public final MutableLiveData<List<JunkCategory>> groups = new MutableLiveData<>();
    public final MutableLiveData<String> sizeText = new MutableLiveData<>();
    public final MutableLiveData<PackageJunk> currentItem = new MutableLiveData<>();
    /**
     * Written from pool threads and read through getTotalSize, so it is volatile. Increments and
     * decrements go through addToTotal, and updateTotal replaces the whole value.
     */
    private volatile long totalSize;
    /**
     * The categories shown to the user, and the only ones cleanSelected and getSelectedSize look
     * at. scanAll's publishing task fills it with only the categories whose total size is above
     * zero.
     */
    private List<JunkCategory> selectedGroups = new ArrayList<>();
    /**
     * cacheGroup, appGroup, mediaGroup and residueGroup hold the latest result of each scanner,
     * set in onScanFinished. scanAll reads all four once the latch opens.
     */
    private JunkCategory cacheGroup;
    private JunkCategory appGroup;
    private JunkCategory mediaGroup;
    private JunkCategory residueGroup;
    /**
     * Counts bytes that FileUtils.deleteFile reported as removed during the current cleanSelected
     * run. It is reset to 0 when each run starts.
     */
    public long cleanedSize = 0;
    /**
     * Set while cleanSelected's work is running so that a second call returns at once instead of
     * walking the same lists.
     */
    private volatile boolean cleaning = false;

    /**
     * Recomputes the total from scratch as the sum of each shown category's total size, replacing
     * whatever onItemFound accumulated, and then posts the text. For example, categories of 300
     * and 700 bytes give 1000, and an empty list gives 0.
     */
    private void updateTotal() {
        long total = 0;
        for (JunkCategory group : selectedGroups) {
            total += group.getTotalSize();
        }
        totalSize = total;
        postTotal();
    }

    /**
     * postValue lets this run from the executor threads. formatSize turns the byte count into
     * display text.
     */
    private void postTotal() {
        sizeText.postValue(FileSizeUtils.formatSize(totalSize));
    }

    /**
     * Synchronized because the four scans call it at the same time from different pool threads,
     * and += on a volatile long is not atomic. cleanSelected passes negative deltas to shrink the
     * total.
     */
    private synchronized void addToTotal(long delta) {
        totalSize += delta;
    }

    /**
     * Rescans media without a latch and without streaming progress. onItemFound is empty, so no
     * sizes are added on top of the current total, and updateTotal rebuilds the total from the
     * category lists afterward.
     */
    public void refreshMedia() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                new MediaScanner().scan(new JunkScanner.Callback() {
                    @Override
                    public void onItemFound(PackageJunk group) {
                    }

                    @Override
                    public void onScanFinished(JunkCategory group) {
                        group.setChecked(true);
                        mediaGroup = group;
                        // Finds the shown category whose name ends with the new group's name. If
                        // scanAll left media out because it was empty, position stays -1, and the
                        // new result is kept only in mediaGroup.
                        int position = -1;
                        for (int i = 0; i < selectedGroups.size(); i ++) {
                            if (selectedGroups.get(i).getName().endsWith(group.getName())) {
                                position = i;
                                break;
                            }
                        }
                        if (position >= 0) {
                            selectedGroups.set(position, group);
                        }
                        updateTotal();
                    }
                });
            }
        });
    }

    public void scanAll() {
        // Clearing the list and calling updateTotal first posts a zero size. The scans then add
        // sizes back item by item as they find them.
        selectedGroups.clear();
        updateTotal();
        // A new latch is made for each call, so every scanAll waits for its own four scans.
        final CountDownLatch latch = new CountDownLatch(TASK_COUNT);
        scanCache(latch);
        scanApps(latch);
        scanResidue(latch);
        scanMedia(latch);

        // Publish the non-empty groups once all scans have counted down
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The fixed order of cache, apps, media and residue decides the list order. Empty
                // categories are skipped, so the list can hold fewer than four, or none.
                if (cacheGroup.getTotalSize() > 0) {
                    selectedGroups.add(cacheGroup);
                }
                if (appGroup.getTotalSize() > 0) {
                    selectedGroups.add(appGroup);
                }
                if (mediaGroup.getTotalSize() > 0) {
                    selectedGroups.add(mediaGroup);
                }
                if (residueGroup.getTotalSize() > 0) {
                    selectedGroups.add(residueGroup);
                }
                // Observers receive selectedGroups itself, so removals that cleanSelected makes
                // later show up in the list they hold. postValue is needed because this runs on a
                // pool thread.
                groups.postValue(selectedGroups);
            }
        });
    }

    /**
     * Unlike the other scans, this one marks every found item selected, and when it finishes it
     * mirrors the results into RubbishDb.
     */
    private void scanResidue(CountDownLatch latch) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                new ResidueScanner().scan(new JunkScanner.Callback() {
                    @Override
                    public void onItemFound(PackageJunk group) {
                        // Each found item is shown as the current one, and its size is added to
                        // the running total and posted, so sizeText grows during the scan.
                        currentItem.postValue(group);
                        addToTotal(group.getSize());
                        group.setSelected(true);
                        postTotal();
                    }

                    @Override
                    public void onScanFinished(JunkCategory group) {
                        // Replace the stored entries with copies of the newly found ones
                        RubbishDb.clear();
                        List<RubbishEntity> list = new ArrayList<>();
                        for (RubbishEntity item : group.getRubbishItems()) {
                            list.add(item.copy());
                        }
                        RubbishDb.insertAll(list);
                        group.setChecked(true);
                        residueGroup = group;
                        // The count-down comes after the database write, so scanAll publishes only
                        // once the residue entries are stored.
                        latch.countDown();
                    }
                });
            }
        });
    }

    private void scanApps(CountDownLatch latch) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                new AppScanner().scan(new JunkScanner.Callback() {
                    @Override
                    public void onItemFound(PackageJunk group) {
                        currentItem.postValue(group);
                        addToTotal(group.getSize());
                        postTotal();
                    }

                    @Override
                    public void onScanFinished(JunkCategory group) {
                        group.setChecked(true);
                        appGroup = group;
                        latch.countDown();
                    }
                });
            }
        });
    }

    /**
     * Same swap-in flow as refreshMedia. Unlike scanResidue, it does not touch RubbishDb or the
     * selected flag of items.
     */
    public void refreshResidue() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                new ResidueScanner().scan(new JunkScanner.Callback() {
                    @Override
                    public void onItemFound(PackageJunk group) {
                    }

                    @Override
                    public void onScanFinished(JunkCategory group) {
                        group.setChecked(true);
                        residueGroup = group;
                        int position = -1;
                        for (int i = 0; i < selectedGroups.size(); i ++) {
                            if (selectedGroups.get(i).getName().endsWith(group.getName())) {
                                position = i;
                                break;
                            }
                        }
                        if (position >= 0) {
                            selectedGroups.set(position, group);
                        }
                        updateTotal();
                    }
                });
            }
        });
    }

    private void scanMedia(CountDownLatch latch) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                new MediaScanner().scan(new JunkScanner.Callback() {
                    @Override
                    public void onItemFound(PackageJunk group) {
                        currentItem.postValue(group);
                        addToTotal(group.getSize());
                        postTotal();
                    }

                    @Override
                    public void onScanFinished(JunkCategory group) {
                        group.setChecked(true);
                        mediaGroup = group;
                        latch.countDown();
                    }
                });
            }
        });
    }

    private void scanCache(CountDownLatch latch) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                new CacheScanner().scan(new JunkScanner.Callback() {
                    @Override
                    public void onItemFound(PackageJunk group) {
                        currentItem.postValue(group);
                        addToTotal(group.getSize());
                        postTotal();
                    }

                    @Override
                    public void onScanFinished(JunkCategory group) {
                        group.setChecked(true);
                        cacheGroup = group;
                        latch.countDown();
                    }
                });
            }
        });
    }

    /**
     * With force true, every package in every shown category is deleted whatever its selected
     * flag. With force false, only selected packages are deleted. Each processed package leaves
     * its category and its full size comes off totalSize, even if some of its files failed to
     * delete; cleanedSize counts only the successes. For example, a 500-byte package with files of
     * 200 and 300 bytes, where the 300-byte delete fails, lowers the total by 500 and adds 200 to
     * cleanedSize.
     */
    public void cleanSelected(final boolean force) {
        // Returns without doing anything while an earlier clean has not finished.
        if (cleaning) {
            return;
        }
        cleanedSize = 0;
        cleaning = true;
        Observable.create(new ObservableOnSubscribe<List<JunkCategory>>() {
            @Override
            public void subscribe(ObservableEmitter<List<JunkCategory>> emitter) throws Exception {
                boolean needRefreshApk = false;
                boolean needRefreshResidue = false;
                for (JunkCategory group : selectedGroups) {
                    Iterator<PackageJunk> iterator = group.getPackages().iterator();
                    while (iterator.hasNext()) {
                        PackageJunk packageJunk = iterator.next();
                        if (!packageJunk.isSelected() && !force) {
                            continue;
                        }
                        for (RubbishEntity file : packageJunk.getEntries()) {
                            if(FileUtils.deleteFile(file.filePath)) {
                                cleanedSize += file.size;
                                // The refresh flags are set only when a file of that category was
                                // actually deleted.
                                if ("TYPE_APK".equals(file.category)) {
                                    needRefreshApk = true;
                                } else if ("TYPE_RESIDUE".equals(file.category)) {
                                    needRefreshResidue = true;
                                }
                            }
                        }
                        // Removing through the iterator is what allows shrinking the package list
                        // during the walk; calling remove on the list itself here would throw
                        // ConcurrentModificationException.
                        iterator.remove();
                        addToTotal(-packageJunk.getSize());
                        postTotal();
                        currentItem.postValue(packageJunk);
                    }
                }
                // At most one event per category is posted, after the loop, so listeners get one
                // signal rather than one per file. Each event carries its own tag value.
                if (needRefreshApk) {
                    EventBusHelper.post(new TaggedValue<>(256));
                }
                if (needRefreshResidue) {
                    EventBusHelper.post(new TaggedValue<>(257));
                }
                // Emits the same selectedGroups list, now without the processed packages.
                emitter.onNext(selectedGroups);
                emitter.onComplete();
            }
        }).compose(new RxThreadTransformer())
                .subscribe(new Consumer<List<JunkCategory>>() {
                    @Override
                    public void accept(List<JunkCategory> groups) throws Exception {
                        // The consumer uses setValue, which LiveData accepts only on the main
                        // thread. Clearing cleaning afterward lets the next cleanSelected call
                        // run.
                        CleanViewModel.this.groups.setValue(groups);
                        cleaning = false;
                    }
                });
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * With checkAll true, sums whole category sizes, matching what cleanSelected(true) would
     * delete. With false, sums only the selected part of each category. For example, categories of
     * 800 bytes (150 selected) and 200 bytes (none selected) give 1000 or 150.
     */
    public long getSelectedSize(boolean checkAll) {
        long selectedSize = 0;
        for (JunkCategory group : selectedGroups) {
            selectedSize += checkAll ? group.getTotalSize() : group.getSelectedSize();
        }
        return selectedSize;
    }
}
