/*
 * Cleans one sub-type, given in the arguments, using the hooks of CommonCleanFragment.
 * prepareClean reads the sub-type and gets two activity-scoped view models. It feeds cleanResult
 * and cleanState into the base class's size and progress display, then calls cleanRange with the
 * entry view model's media type. When cleaning ends, it opens the result activity with the last
 * cleaned size, removes itself if still added, and posts completeSignal.
 */
package com.aldenex.wifimaster.view.fragment.chat;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.aldenex.wifimaster.entry.clean.CacheFile;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.viewmodel.ChatCleanerViewModel;
import com.aldenex.wifimaster.viewmodel.CleanerDetailViewModel;
import com.aldenex.wifimaster.ve.ay.CommonCleanResultActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanFragment;

public class ChatCleanSubTypeFragment extends CommonCleanFragment {

    private static final String SUB_TYPE_KEY = "SUB_TYPE";

    private ChatCleanerViewModel cleanViewModel;
    private CleanerDetailViewModel entryViewModel;

    /**
     * Last size reported by cleanResult, which is passed on to the result activity.
     */
    private long cleanedSize2;

    /**
     * Reads back the type under SUB_TYPE_KEY in prepareClean.
     */
    public static ChatCleanSubTypeFragment newInstance(int type) {
        ChatCleanSubTypeFragment fragment = new ChatCleanSubTypeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putInt(SUB_TYPE_KEY, type);
        return fragment;

    }

    @Override
    public AppSaPage getSaPage() {
        // Clean type 1 maps to the WX page; every other value maps to QQ.
        return cleanViewModel.getCleanType() == 1 ? AppSaPage.WX_CLEAN_DETAIL : AppSaPage.QQ_CLEAN_DETAIL;
    }

    /**
     * The interstitial scene comes from the entry view model, as does the native scene used for
     * the result screen.
     */
    @Override
    public AdScene getAdScene() {
        return entryViewModel.getVideoAdScene();
    }

    @Override
    public void onCleanComplete() {
        // Same mapping as the category fragment: clean type 1 gives 9, anything else 10.
        int cleanType = cleanViewModel.getCleanType() == 1 ? 9 : 10;
        CommonCleanResultActivity.start(getActivity(), cleanedSize2,
                entryViewModel.getNativeAdScene().getAdSceneDesc(), cleanType);
        // Guarded because requireActivity throws when the fragment is no longer attached.
        if (isAdded()) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .remove(this).commitAllowingStateLoss();
        }
        // Posted after the result activity is started and the removal is committed.
        cleanViewModel.completeSignal.postValue(null);
    }

    @Override
    public String getFuncName() {
        return cleanViewModel.getCleanType() == 1 ? "key_main_entry_we_chat" : "key_main_entry_qq";
    }

    @Override
    public void prepareClean() {
        Bundle args = getArguments();
        int type = args.getInt(SUB_TYPE_KEY);
        cleanViewModel = new ViewModelProvider(requireActivity()).get(ChatCleanerViewModel.class);
        entryViewModel = new ViewModelProvider(requireActivity()).get(CleanerDetailViewModel.class);

        // Unwraps the emitted result into a long, keeping it for onCleanComplete and showing it in
        // the base class.
        cleanViewModel.cleanResult.observe(this, result -> {
            cleanedSize2 = result.getValue();
            setCleanedSize(cleanedSize2);
        });
        cleanViewModel.cleanState.observe(this, new Observer<CacheFile>() {
            @Override
            public void onChanged(CacheFile cache) {
                showCleanResult(cache.getPath(), cleanViewModel.getFileSize());
            }
        });
        // Observers are attached before the clean starts; the range is the entry view model's
        // media type plus this sub-type.
        cleanViewModel.cleanRange(entryViewModel.getMediaType(), type);
    }
}
