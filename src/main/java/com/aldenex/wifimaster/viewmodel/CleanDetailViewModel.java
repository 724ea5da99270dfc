/*
 * Builds a fixed list of four sort options when the ViewModel is created and exposes them by
 * position so a list or picker can show them. Each option is a CleanCategory that pairs an id from
 * 1 to 4 with a localized title. loadingState and emptyState are LiveData flags for the screen,
 * and nothing in this class sets them.
 */
package com.aldenex.wifimaster.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.entry.clean.CleanCategory;

import java.util.ArrayList;
import java.util.List;

public class CleanDetailViewModel extends AndroidViewModel {
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> emptyState = new MutableLiveData<>();
    private List<CleanCategory> sortGroups = new ArrayList<>();

    public CleanDetailViewModel(@NonNull Application application) {
        super(application);
        // The order of these adds fixes the positions: index 0 is newest (id 1), 1 is oldest (id
        // 2), 2 is max (id 3) and 3 is min (id 4).
        sortGroups.add(new CleanCategory(1, application.getString(R.string.cleaner_detail_group_newest)));
        sortGroups.add(new CleanCategory(2, application.getString(R.string.cleaner_detail_group_oldest)));
        sortGroups.add(new CleanCategory(3, application.getString(R.string.cleaner_detail_group_max)));
        sortGroups.add(new CleanCategory(4, application.getString(R.string.cleaner_detail_group_min)));
    }

    /**
     * The index is a list position, not an id, so getGroupValue(0) returns 1 and getGroupValue(3)
     * returns 4. An index outside 0..getGroupCount()-1 makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public int getGroupValue(int index) {
        return sortGroups.get(index).getCategoryId();
    }

    public String getGroupName(int index) {
        return sortGroups.get(index).getTitle();
    }

    public int getGroupCount() {
        return sortGroups.size();
    }
}
