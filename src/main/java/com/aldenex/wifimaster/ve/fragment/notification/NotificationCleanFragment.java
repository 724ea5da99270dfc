/*
 * Shows how many notifications other apps currently have and offers a one-tap clean inside
 * NotificationManageActivity. The count is drawn once from
 * OptNotificationService.otherNotificationCount when the view is built, and again whenever an
 * event with code 263 arrives on the main thread. The fragment registers on the event bus before
 * it starts the service, so the count the service posts after restarting is received. The clean
 * button posts code 264 and then hands over to the activity. The fragment unregisters when its
 * view is destroyed.
 */
package com.aldenex.wifimaster.ve.fragment.notification;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lib.common.base.BlurImageFragment;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.service.OptNotificationService;
import com.aldenex.wifimaster.ve.ay.NotificationManageActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sdk.events.EventBusHelper;
import sdk.events.TaggedValue;

/**
 * 通知栏清理页：显示其他应用的通知数（事件263），一键清理（事件264）后交给页面播放广告、显示结果
 */
public class NotificationCleanFragment extends BlurImageFragment {

    private TextView mTvCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification_clean;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mTvCount = rootView.findViewById(R.id.tv_count);
        // Shows the cached value at once, so the label is filled before the service reports a
        // fresh count.
        showCount(OptNotificationService.otherNotificationCount);
        rootView.findViewById(R.id.btn_clean).setOnClickListener(v -> {
            // The event is posted before the activity is asked for the ad. The cast requires the
            // host activity to be a NotificationManageActivity.
            EventBusHelper.post(new TaggedValue<>(264));
            ((NotificationManageActivity) requireActivity()).showCleanAd();
        });
        // Registration must come before startService below, or the count posted in answer to that
        // start could be missed.
        EventBusHelper.register(this);
        // 服务收到启动命令后重新统计并投递通知数
        requireContext().startService(new Intent(requireContext(), OptNotificationService.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountChanged(TaggedValue<?> event) {
        // The subscriber receives every TaggedValue posted on the bus, so the code filters it down
        // to count updates.
        if (event.getCode() == 263) {
            // For code 263 the value must be a non-null Integer, because it is cast and then
            // unboxed into showCount.
            showCount((Integer) event.getValue());
        }
    }

    private void showCount(int count) {
        mTvCount.setText(getString(R.string.notification_clean_count, count));
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super means no later event can reach mTvCount once the view is
        // gone.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }
}
