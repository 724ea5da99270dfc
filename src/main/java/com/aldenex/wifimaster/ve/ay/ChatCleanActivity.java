/*
 * Hosts the chat-app cleaner list, backed by ChatCleanerViewModel. On first creation it stores the
 * clean type from the intent and starts the scan; after recreation it reuses the ViewModel that
 * already holds the results. LiveData from the ViewModel drives the screen: refresh and size
 * updates redraw the adapter, a posted type list opens the category fragment, and a posted
 * category opens the detail fragment. The clear signal removes the category fragment. Both
 * fragments are added over the list in the same container.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.base.DisposableHost;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.view.adapter.ChatCleanAdapter;
import com.aldenex.wifimaster.view.fragment.chat.ChatCleanCategoryFragment;
import com.aldenex.wifimaster.view.fragment.chat.ChatCleanDetailItemFragment;
import com.aldenex.wifimaster.viewmodel.ChatCleanerViewModel;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

/**
 * WeChat (clean type 1) or QQ (2) cleaner: scans the app's folders and lists the one-key clean
 * and the categories; the clean and detail screens open over the list.
 */
public class ChatCleanActivity extends DisposableHost {

    private static final String KEY_CLEAN_TYPE = "clean_type";

    private ChatCleanerViewModel viewModel;
    private ChatCleanAdapter adapter;

    public static void start(Activity activity, int cleanType) {
        Intent intent = new Intent(activity, ChatCleanActivity.class);
        intent.putExtra(KEY_CLEAN_TYPE, cleanType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_clean;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(ChatCleanerViewModel.class);
        // A non-zero clean type means this ViewModel survived a configuration change and already
        // holds scan results. Example: after rotation getCleanType returns 1, so the type is not
        // reset and the scan is not repeated.
        boolean scanned = viewModel.getCleanType() != 0;
        if (!scanned) {
            // Defaults to 1 when the extra is absent.
            viewModel.setCleanType(getIntent().getIntExtra(KEY_CLEAN_TYPE, 1));
        }
        CommonHeaderView headerView = findViewById(R.id.tool_bar);
        headerView.setTitle(viewModel.getCachePath());
        headerView.setOnIconClickListener(icon -> onBackPressed());

        adapter = new ChatCleanAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.rcv_chat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Both the refresh signal and a size change simply redraw the whole adapter.
        viewModel.refreshSignal.observe(this, o -> adapter.refresh());
        viewModel.totalSize.observe(this, size -> adapter.refresh());
        viewModel.selectedTypes.observe(this, types ->
                showFragment(ChatCleanCategoryFragment.newInstance(types), false));
        viewModel.countLive.observe(this, category ->
                showFragment(ChatCleanDetailItemFragment.newInstance(category), true));
        // the one-key clean has opened the result page: back to the list with the new sizes
        viewModel.clearSignal.observe(this, o -> {
            // findFragmentById returns the fragment added last to the container, so when a detail
            // screen sits on top, the category fragment is left in place.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_chat_clean);
            if (fragment instanceof ChatCleanCategoryFragment) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            adapter.refresh();
        });
        if (!scanned) {
            viewModel.scan();
        }
    }

    /**
     * The detail screen goes on the back stack; the clean screen blocks back until it is done.
     */
    private void showFragment(Fragment fragment, boolean backStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_chat_clean, fragment);
        if (backStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss does not throw when the state has already been saved; the change
        // may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
