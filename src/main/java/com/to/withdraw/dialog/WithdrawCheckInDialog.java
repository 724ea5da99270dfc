/*
 * Shows the "not enough check-in days" alert. It also holds showTips, which the level and active
 * dialogs share. Remote config supplies the title, text and button label, and built-in strings
 * fill any empty text or button. The confirm button broadcasts "action_wd_exit" so the withdraw
 * pages can react.
 */
package com.to.withdraw.dialog;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.tosdk.R;

import app.adconfig.AdConfigManager;
import app.adconfig.WithdrawConfig;
import sdk.core.ActivityTracker;

/**
 * 签到天数不足，不能提现该档位
 */
public class WithdrawCheckInDialog {

    /**
     * The default text is formatted with the required days and the tier income, for example 7 and
     * "0.3".
     */
    public static void show(FragmentManager fm, int withdrawDay, String income) {
        WithdrawConfig config = AdConfigManager.getWithdrawConfig();
        showTips(fm, config == null ? null : config.signInNotEnoughTitle, config == null ? null : config.signInNotEnoughText,
                ActivityTracker.getApplication().getString(R.string.to_wd_check_in_not_enough, withdrawDay, income),
                config == null ? null : config.signInNotEnoughBtn);
    }

    /**
     * 条件不足的提示：远端文案为空时用默认文案；确认按钮去赚更多（退出提现页）
     */
    static void showTips(FragmentManager fm, String title, String text, String defaultText, String button) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the default text
        // or button label.
        ToAlertDialogFragment.Builder builder = new ToAlertDialogFragment.Builder()
                .setTitle(title)
                .setTips(TextUtils.isEmpty(text) ? defaultText : text)
                .setPositiveText(TextUtils.isEmpty(button) ? ActivityTracker.getApplication().getString(R.string.to_wd_earn_more_first) : button)
                .setCancelableOutside(true);
        // The listener is built here, so the caller's own actions are never run. Only confirm does
        // anything.
        builder.showThisDialog(fm, new ToAlertDialogFragment.ActionListener() {
            @Override
            public void onConfirm() {
                // The broadcast uses the application context, so it works even when no activity is
                // passed in.
                LocalBroadcastManager.getInstance(ActivityTracker.getApplication()).sendBroadcast(new Intent("action_wd_exit"));
            }

            // Cancel and taps outside the dialog just dismiss it.
            @Override
            public void onCancel() {
            }
        });
    }
}
