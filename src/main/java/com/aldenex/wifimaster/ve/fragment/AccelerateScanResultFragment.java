/*
 * Lists the installed apps from the activity-scoped InstalledAppsViewModel and lets the user
 * toggle which are selected. Pressing the accelerate button, or in auto mode a pulse of that
 * button, slides the visible rows off screen one after another. When the slide ends, the list is
 * cleared and the number of selected apps is posted to appCountLiveData. The animationStarted flag
 * makes the slide run at most once and stops a pulse from starting after it.
 */
package com.aldenex.wifimaster.ve.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.common.base.BlurImageFragment;
import com.lib.common.base.adapter.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.viewmodel.InstalledAppsViewModel;
import com.aldenex.wifimaster.entry.AppItem;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.view.adapter.ScanResultAdapter;

import app.umeng.stats.UmengEventBuilder;

import java.util.ArrayList;
import java.util.List;

public class AccelerateScanResultFragment extends BlurImageFragment implements OnItemClickListener<AppItem> {
    /**
     * Each row slides for 250 ms, and each later row starts 50 ms after the one before. With three
     * visible rows the starts are 0, 50 and 100 ms, so the whole set ends at 350 ms.
     */
    private static final long ANIM_DURATION = 250;
    private static final long ANIM_STAGGER_DELAY = 50;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_acc)
    TextView mAccBtn;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ScanResultAdapter adapter;
    private InstalledAppsViewModel viewModel;
    private List<AppItem> items = new ArrayList<>();
    /**
     * Set on the first slide-out and never reset, so later clicks and pulse ends do nothing.
     */
    private boolean animationStarted;
    private LinearLayoutManager layoutManager;

    /**
     * Counts the items whose selected flag is set. A null or empty list gives 0.
     */
    private int countSelected() {
        int num = 0;
        if (items == null || items.isEmpty()) {
            return num;
        }
        for (AppItem item : items) {
            if (item.selected) {
                num++;
            }
        }
        return num;
    }

    private static final String AUTO_KEY = "IS_AUTO";

    private boolean isAuto;

    /**
     * 点击加速按钮
     */
    @OnClick(R.id.btn_acc)
    @SensorsDataInstrumented
    public void onClick(View view) {
        UmengEventBuilder.create("click_phone_speed_btn").send();
        EventTracker.trackElementClick(AppSaPage.ACC_DETAIL, "点击一键加速");
        slideOutItems();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 滑出即将加速的App
     */
    private void slideOutItems() {
        // A second click, or the pulse ending after a click, returns here without starting another
        // animation.
        if (animationStarted) {
            return;
        }
        animationStarted = true;

        long fromDelay = 0;
        AnimatorSet setAllItems = new AnimatorSet();
        List<Animator> itemsAnimator = new ArrayList<>();

        // Only attached row views are animated, because getChildAt gives null for an index with no
        // child view. The delay grows only for rows that exist.
        for (int i = 0; i <= items.size(); i++) {
            View targetView = layoutManager.getChildAt(i);
            if (targetView != null) {
                // Each row moves left by the full width of the layout manager, which takes it out
                // of view.
                ObjectAnimator translationX = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_X, 0, -layoutManager.getWidth());
                translationX.setDuration(ANIM_DURATION);
                translationX.setStartDelay(fromDelay);
                fromDelay += ANIM_STAGGER_DELAY;
                itemsAnimator.add(translationX);
            }
        }
        setAllItems.playTogether(itemsAnimator);
        setAllItems.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The count must be taken before items.clear(), or it would always be 0.
                int num = countSelected();
                items.clear();
                adapter.notifyDataSetChanged();
                // postValue lets observers of the shared ViewModel receive the count.
                viewModel.appCountLiveData.postValue(num);
            }
        });
        setAllItems.start();
    }

    private void pulseButton() {
        // Pulses only in auto mode and only if no slide-out has started.
        if (!isAuto || animationStarted) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // The button shrinks to 70% and grows back over 400 ms after a 1200 ms delay. Its end
        // starts the slide-out, so auto mode clears the list about 1.6 s after the view is set up,
        // without a click.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(mAccBtn, "scaleX", 1.f, 0.7f, 1.f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(mAccBtn, "scaleY", 1.f, 0.7f, 1.f);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                slideOutItems();
            }
        });
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setStartDelay(1200);
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    public static AccelerateScanResultFragment newInstance(boolean isAuto) {
        AccelerateScanResultFragment fragment = new AccelerateScanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(AUTO_KEY, isAuto);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // The arguments are expected to come from newInstance, which always sets this key.
        isAuto = getArguments().getBoolean(AUTO_KEY);

        viewModel = ViewModelProviders.of(requireActivity()).get(InstalledAppsViewModel.class);
        // Each emission replaces items with the emitted list and hands it to the adapter. The
        // title shows the list's size.
        viewModel.installedAppsLiveData.observe(this, apps -> {
            mTvTitle.setText(Html.fromHtml(getString(R.string.acc_scan_result_title, apps.size())));
            items = apps;
            adapter.setData(items);
        });

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is built with the empty initial list and gets real data from the observer.
        adapter = new ScanResultAdapter(getContext(), R.layout.item_installed_app, items, true);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        pulseButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accelerate_scan_result;
    }

    @Override
    public void onItemClicked(int position, AppItem item) {
        // Toggling the flag here is what countSelected later counts. Only the clicked row is
        // redrawn.
        item.setSelected(!item.selected);
        adapter.notifyItemChanged(position);
    }

}
