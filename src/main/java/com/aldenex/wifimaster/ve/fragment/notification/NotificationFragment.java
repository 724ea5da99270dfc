/*
 * Guide page for the clean feature: its button opens the system notification-access settings. Each
 * time the page resumes it checks whether the listener is enabled, and the first time it is, it
 * asks NotificationManageActivity to show the clean page.
 */
package com.aldenex.wifimaster.ve.fragment.notification;

import android.view.View;

import com.lib.common.base.BlurImageFragment;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.service.OptNotificationService;
import com.aldenex.wifimaster.ve.ay.NotificationManageActivity;

/**
 * 通知栏清理的引导页：去系统设置开启"通知使用权"，开启后回到页面即进入清理页
 */
public class NotificationFragment extends BlurImageFragment {

    /**
     * onResume runs on every return from settings or any other screen, so this flag makes the
     * switch to the clean page happen only once for this fragment instance.
     */
    private boolean cleanShown;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        rootView.findViewById(R.id.btn_open).setOnClickListener(
                v -> OptNotificationService.openNotificationAccessSettings(requireActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is checked first, so once the clean page has been shown the permission is not
        // queried again.
        if (!cleanShown && OptNotificationService.isListenerEnabled(requireContext())) {
            cleanShown = true;
            ((NotificationManageActivity) requireActivity()).showCleanFragment();
        }
    }
}
