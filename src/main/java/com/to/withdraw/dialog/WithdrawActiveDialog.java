/*
 * Builds the "not enough active days" alert from remote withdraw config text. It falls back to
 * built-in strings and reuses WithdrawCheckInDialog.showTips for display and button handling.
 */
package com.to.withdraw.dialog;

import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

import app.adconfig.AdConfigManager;
import app.adconfig.WithdrawConfig;
import sdk.core.ActivityTracker;

/**
 * 活跃天数不足，不能提现该档位
 */
public class WithdrawActiveDialog {

    public static void show(FragmentManager fm) {
        WithdrawConfig config = AdConfigManager.getWithdrawConfig();
        // When no remote config exists, the title, text and button are all null. showTips then
        // uses the default text and the default button label, and sets a null title.
        WithdrawCheckInDialog.showTips(fm, config == null ? null : config.activeNotEnoughTitle, config == null ? null : config.activeNotEnoughText,
                ActivityTracker.getApplication().getString(R.string.to_wd_active_not_enough), config == null ? null : config.activeNotEnoughBtn);
    }
}
