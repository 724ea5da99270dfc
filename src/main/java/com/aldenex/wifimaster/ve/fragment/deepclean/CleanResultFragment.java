/*
 * Runs a deep-clean deletion inside the CommonCleanFragment flow. prepareClean asks the
 * activity-scoped DetailViewModel to delete the selected files of the list given by from. The
 * deleteResult observer then feeds the freed size to the animation and stores it. When the base
 * class calls onCleanComplete, the result page opens with that size and this fragment removes
 * itself.
 */
package com.aldenex.wifimaster.ve.fragment.deepclean;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.viewmodel.DetailViewModel;
import com.aldenex.wifimaster.ve.ay.CommonCleanResultActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanFragment;

/**
 * Deletes the selected files of one deep clean list (3 = APK files) under the cleaning animation,
 * then opens the result page for the freed size.
 */
public class CleanResultFragment extends CommonCleanFragment {

    private static final String KEY_FROM = "from";

    private DetailViewModel viewModel;
    /**
     * Set by the deleteResult observer; still 0 if onCleanComplete runs before any result.
     */
    private long cleanedSize;

    public static CleanResultFragment newInstance(int from) {
        CleanResultFragment fragment = new CleanResultFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    private int getFrom() {
        // Reads the arguments without a null check, so the fragment must be built through
        // newInstance.
        return getArguments().getInt(KEY_FROM);
    }

    @Override
    public String getFuncName() {
        return "key_main_entry_deep_clean";
    }

    @Override
    public AdScene getAdScene() {
        return AdScene.INTERACTION_VIDEO_INTERNAL;
    }

    @Override
    public AppSaPage getSaPage() {
        return AppSaPage.DEEP_CLEAN;
    }

    @Override
    public void prepareClean() {
        viewModel = new ViewModelProvider(requireActivity()).get(DetailViewModel.class);
        // Observed before deleteSelected is called, so the result of this deletion reaches this
        // fragment.
        viewModel.deleteResult.observe(this, size -> {
            cleanedSize = size;
            showCleanResult(getString(R.string.dc_apk_detail_title), size);
            setCleanedSize(size);
        });
        viewModel.deleteSelected(getFrom());
    }

    @Override
    public void onCleanComplete() {
        // the from value is the result page's FROM_DEEP_CLEAN
        CommonCleanResultActivity.start(getActivity(), cleanedSize,
                AdScene.NATIVE_INTERNAL.getAdSceneDesc(), getFrom());
        // Skips the removal when already detached; commitAllowingStateLoss lets it go through even
        // after the activity has saved its state.
        if (isAdded()) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .remove(this).commitAllowingStateLoss();
        }
    }
}
