/*
 * Runs one cleaning pass of a chat app for the category types given in the arguments, using the
 * hooks of CommonCleanFragment. prepareClean reads the types and gets the activity-scoped
 * ChatCleanerViewModel. It then feeds selectedSize and itemLive into the base class's size and
 * progress display, and starts deleteItems. A clean type of 1 selects the we_chat/WX values for
 * the function name, page and result type; any other value selects the QQ ones. onCleanComplete
 * opens the result screen and posts to clearSignal.
 */
package com.aldenex.wifimaster.view.fragment.chat;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.viewmodel.ChatCleanerViewModel;
import com.aldenex.wifimaster.ve.ay.CommonCleanResultActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanFragment;

import java.util.ArrayList;

public class ChatCleanCategoryFragment extends CommonCleanFragment {

    private static final String CATEGORY_TYPES_KEY = "CATEGORY_TYPES";

    private ChatCleanerViewModel cleanViewModel;
    /**
     * Holds the latest selectedSize value, which onCleanComplete passes to the result activity.
     */
    private long lastId;
    private int categoryType;

    /**
     * Like the other overrides, this works only after prepareClean has assigned cleanViewModel.
     */
    @Override
    public AdScene getAdScene() {
        return cleanViewModel.getInteractionAdScene();
    }

    @Override
    public void onCleanComplete() {
        // For example, clean type 1 gives result type 9, and 2 or any other value gives 10.
        int cleanType = cleanViewModel.getCleanType() == 1 ? 9 : 10;
        CommonCleanResultActivity.start(getActivity(), lastId,
                cleanViewModel.getNativeAdScene().getAdSceneDesc(), cleanType);
        cleanViewModel.clearSignal.postValue(null);
    }

    @Override
    public String getFuncName() {
        return cleanViewModel.getCleanType() == 1 ? "key_main_entry_we_chat" : "key_main_entry_qq";
    }

    @Override
    public void prepareClean() {
        Bundle args = getArguments();
        // Needs the arguments set by newInstance; a fragment created without them would fail here.
        ArrayList<Integer> types = args.getIntegerArrayList(CATEGORY_TYPES_KEY);

        cleanViewModel = new ViewModelProvider(requireActivity()).get(ChatCleanerViewModel.class);

        cleanViewModel.selectedSize.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long size) {
                lastId = size;
                setCleanedSize(size);
            }
        });
        cleanViewModel.itemLive.observe(this, new Observer<CacheFile>() {
            @Override
            public void onChanged(CacheFile file) {
                // Each emitted file is reported with its path and the view model's current file
                // size.
                showCleanResult(file.getPath(), cleanViewModel.getFileSize());
            }
        });
        // Observers are attached before the deletion starts so they receive the updates it
        // produces.
        cleanViewModel.deleteItems(types);
    }

    @Override
    public AppSaPage getSaPage() {
        return cleanViewModel.getCleanType() == 1 ? AppSaPage.WX_CLEAN_DETAIL : AppSaPage.QQ_CLEAN_DETAIL;
    }

    public static ChatCleanCategoryFragment newInstance(ArrayList<Integer> types) {
        ChatCleanCategoryFragment fragment = new ChatCleanCategoryFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList(CATEGORY_TYPES_KEY, types);
        fragment.setArguments(args);
        return fragment;
    }
}
