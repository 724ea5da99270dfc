/*
 * Drives a chat cleaning screen. setCleanType builds a WeChatCleanModel or a QqCleanModel, and the
 * methods that use that model need this call first. scan runs the model's scan on an io thread.
 * Each found item grows a byte total that is posted to totalSize. Each finished group either
 * raises a flag or adds a list entry under lock, after which the list is re-sorted and
 * refreshSignal is posted. deleteItems and cleanRange hand removal to the model through callbacks
 * that wrap their Rx emitter. cleanRange then posts its signals and recomputes the total.
 */
package com.aldenex.wifimaster.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lib.common.base.BaseApplication;
import com.lib.common.base.adapter.ListItems;
import com.lib.common.base.adapter.ListItems.CleanEntry;
import com.lib.common.rx.RxThreadTransformer;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.autostart.scan.CleanListener;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.constant.JunkType;
import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.entry.clean.ChatCleanModel;
import com.aldenex.wifimaster.entry.clean.CleanGroupMap;
import com.aldenex.wifimaster.entry.clean.CodedValue;
import com.aldenex.wifimaster.entry.clean.QqCleanModel;
import com.aldenex.wifimaster.entry.clean.WeChatCleanModel;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatCleanerViewModel extends AndroidViewModel {

    private static final String TAG = "ChatCleanerViewModel";
    public MutableLiveData<Long> totalSize = new MutableLiveData<>();
    public MutableLiveData<Object> refreshSignal = new MutableLiveData<>();
    public MutableLiveData<Long> selectedSize = new MutableLiveData<>();
    public MutableLiveData<Object> clearSignal = new MutableLiveData<>();
    public MutableLiveData<CacheFile> itemLive = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Integer>> selectedTypes = new MutableLiveData<>();
    public MutableLiveData<Integer> countLive = new MutableLiveData<>();
    public MutableLiveData<Object> emptySignal = new MutableLiveData<>();
    public MutableLiveData<Object> completeSignal = new MutableLiveData<>();
    public MutableLiveData<Object> resetSignal = new MutableLiveData<>();
    public MutableLiveData<CodedValue<Long>> cleanResult = new MutableLiveData<>();
    public MutableLiveData<CacheFile> cleanState = new MutableLiveData<>();
    /**
     * Set when the scan finishes group 1 or group 2 and JunkType.isCacheOrVideo accepts that
     * group. Such groups get no list entry, and nothing in this class clears these flags.
     */
    public boolean hasTypeOne;
    public boolean hasTypeTwo;

    /**
     * Null until setCleanType runs, so any method that reaches it earlier throws
     * NullPointerException.
     */
    private ChatCleanModel cleaner;
    private int cleanType;

    /**
     * Guards items and headerAdded. The scan callback changes them off the main thread, and
     * callers change them through addEntry.
     */
    private Object lock = new Object();
    /**
     * Running sum of the sizes reported by onItemFound. It is only ever increased here, so a
     * second scan adds onto the first total.
     */
    private long scannedBytes = 0;

    public ChatCleanerViewModel(@NonNull Application application) {
        super(application);
    }

    private void startScan() {
        cleaner.scan(new CleanListener() {
            @Override
            public void onItemFound(int group, CacheFile item) {
                // Each found item's size is added before posting. For example, items of 100 and
                // 250 bytes post 100 and then 350.
                scannedBytes += item.getSize();
                totalSize.postValue(scannedBytes);
            }

            @Override
            public void onScanFinished() {

            }

            @Override
            public void onGroupFinished(int group) {
                synchronized (lock) {
                    // Groups that isCacheOrVideo accepts only raise a flag. Cases 1 and 2 are
                    // handled, and any other accepted group is ignored.
                    if (JunkType.isCacheOrVideo(group)) {
                        switch (group) {
                            case 1:
                                hasTypeOne = true;
                                break;
                            case 2:
                                hasTypeTwo = true;
                                break;
                        }
                    } else {
                        // The type-2 header entry is added once, just before the first listed
                        // group, and headerAdded stops later groups from adding it again.
                        if (!headerAdded) {
                            headerAdded = true;
                            items.add(ListItems.create(2));
                        }
                        items.add(ListItems.create(3, group));
                    }

                    // groups of type 3 are ordered by their data, everything else by type
                    Collections.sort(items, (o1, o2) -> {
                        // Example: entries of type 3 (group 7), type 2 and type 3 (group 4) sort
                        // to the type-2 entry, then group 4, then group 7. A mixed pair compares
                        // by type, and two type-3 entries compare by group number.
                        if (o1.getType() == 3 && o2.getType() == 3) {
                            return (Integer) o1.getData() - (Integer) o2.getData();
                        } else {
                            return o1.getType() - o2.getType();
                        }
                    });
                    // Posts null only to tell observers that the list changed. postValue is used
                    // because this callback may run off the main thread.
                    refreshSignal.postValue(null);
                }
            }
        });
    }

    /**
     * Replaces the running scan total with the model's own total, as is done after cleaning.
     */
    public void refreshTotal() {
        long total = cleaner.getTotalSize();
        totalSize.postValue(total);
    }

    public void scan() {
        // The scan starts on an io scheduler thread. The emitter completes as soon as startScan
        // returns, and the subscription has no handlers.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            startScan();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * True when the model reports that the given type and clean target are not empty.
     */
    public boolean isCleanable(int type, int cleanWhat) {
        return !cleaner.isEmpty(type, cleanWhat);
    }

    public String getCachePath() {
        return cleaner.getTitle(getApplication());
    }

    /**
     * Returns the live list itself, not a copy. The scan callback keeps adding to it and
     * re-sorting it under lock.
     */
    public List<CleanEntry> getItems() {
        return items;
    }

    public List<CleanEntry> items = new ArrayList<>();
    public boolean headerAdded;

    /**
     * Reset to zero by cleanRange and read through getFileSize. It is package-private, so
     * ScanCallback and ScanProgressCallback, which share this package and receive this view model,
     * can reach it.
     */
    long fileSize = 0;

    /**
     * Type 1 builds a WeChatCleanModel and type 2 a QqCleanModel. Any other value throws
     * IllegalArgumentException after cleanType is already stored, while cleaner keeps its earlier
     * model.
     */
    public void setCleanType(int type) {
        cleanType = type;
        switch (type) {
            case 1:
                cleaner = new WeChatCleanModel();
                break;
            case 2:
                cleaner = new QqCleanModel();
                break;
            default:
                throw new IllegalArgumentException("cleanType (" + type + ") isn't defined");
        }
    }

    /**
     * Inserts under the same lock the scan uses. A position outside 0 to size throws
     * IndexOutOfBoundsException.
     */
    public void addEntry(int position, CleanEntry entry) {
        synchronized (lock) {
            items.add(position, entry);
        }
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Here cleanType is the argument, not the field, and every message is formatted with the
     * model's key. For image and video, cleanType 1 picks the save wording and any other value the
     * chat wording, so junkType 4 with cleanType 2 gives cleaner_tips_image_chat. Any junkType
     * outside 3 to 7 falls through to an empty string.
     */
    public String getTipText(int junkType, int cleanType) {
        String key = cleaner.getKey();
        switch (junkType) {
            case 3: // file
                return BaseApplication.getInstance().getString(R.string.cleaner_tips_file, key);
            case 4: // image
                if (cleanType == 1) {
                    return BaseApplication.getInstance().getString(R.string.cleaner_tips_image_save, key);
                } else {
                    return BaseApplication.getInstance().getString(R.string.cleaner_tips_image_chat, key);
                }
            case 5: // video
                if (cleanType == 1) {
                    return BaseApplication.getInstance().getString(R.string.cleaner_tips_video_save, key);
                } else {
                    return BaseApplication.getInstance().getString(R.string.cleaner_tips_video_chat, key);
                }
            case 6: // voice
                return BaseApplication.getInstance().getString(R.string.cleaner_tips_voice, key);
            case 7: // emoji
                return BaseApplication.getInstance().getString(R.string.cleaner_tips_emoji, key);
        }
        return "";
    }

    public void deleteItems(List<Integer> groupList) {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            // Cleaning runs on an io thread. ScanCallback gets this view model and the emitter, so
            // any outcome reaches callers through it rather than through this subscription.
            cleaner.cleanGroups(groupList, new ScanCallback(ChatCleanerViewModel.this, emitter));
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    public List<CacheFile> getItemsInRange(int groupId, int itemId) {
        return cleaner.getItems(groupId, itemId);
    }

    public AdScene getInteractionAdScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    public AdScene getNativeAdScene() {
        return AdScene.NATIVE_INTERNAL;
    }

    public long getItemSize(int groupId) {
        return cleaner.getSizeOfGroup(groupId);
    }

    public void cleanRange(int groupId, int where) {
        // Zeroed before the cleaning starts, so getFileSize counts only this run.
        fileSize = 0;
        Observable.create((ObservableOnSubscribe<Object>) emitter -> cleaner.cleanItems(groupId, where, new ScanProgressCallback(ChatCleanerViewModel.this, emitter)))
                .compose(new RxThreadTransformer())
                .subscribe((Consumer<Long>) size -> {
                    resetSignal.postValue(null);
                    cleanResult.postValue(new CodedValue<>(where, size));
                    emptySignal.postValue(null);
                    refreshTotal();
                });
    }

    public void queryItems(int groupId, int where, CleanGroupMap.GroupSummaryListener listener) {
        cleaner.queryItems(groupId, where, listener);
    }

    public int getCleanType() {
        return cleanType;
    }

    public void setItemSelected(int group, int index, boolean select) {
        cleaner.setItemsSelected(group, index, select);
    }
}
