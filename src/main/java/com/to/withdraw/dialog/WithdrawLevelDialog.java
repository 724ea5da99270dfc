/*
 * Builds the "user level too low" alert from remote withdraw config text. It falls back to
 * built-in strings and reuses WithdrawCheckInDialog.showTips for display and the exit broadcast.
 */
package com.to.withdraw.dialog;

import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

import app.adconfig.AdConfigManager;
import app.adconfig.WithdrawConfig;
import sdk.core.ActivityTracker;

/**
 * 用户等级不足，不能提现该档位
 */
public class WithdrawLevelDialog {

    public static void show(FragmentManager fm) {
        WithdrawConfig config = AdConfigManager.getWithdrawConfig();
        // A missing remote config sends null for the title, text and button, so the default level
        // text and button label are used.
        WithdrawCheckInDialog.showTips(fm, config == null ? null : config.levelNotEnoughTitle, config == null ? null : config.levelNotEnoughText,
                ActivityTracker.getApplication().getString(R.string.to_wd_level_not_enough), config == null ? null : config.levelNotEnoughBtn);
    }
}
