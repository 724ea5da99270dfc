/*
 * Shows a single-button alert telling the user to watch a rewarded video first. It reports the tap
 * through the given listener.
 */
package com.to.withdraw.dialog;

import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

import sdk.core.ActivityTracker;

/**
 * 提现前需观看激励视频的提示
 */
public class RewardTipsDialog {

    /**
     * Strings come from the application context, so the only thing the caller needs is a
     * FragmentManager.
     */
    public static void show(FragmentManager fm, ToAlertDialogFragment.ActionListener listener) {
        new ToAlertDialogFragment.Builder()
                .setTips(ActivityTracker.getApplication().getString(R.string.to_wd_reward_video_tips))
                .setPositiveText(ActivityTracker.getApplication().getString(R.string.to_wd_watch_video))
                .showThisDialog(fm, listener);
    }
}
