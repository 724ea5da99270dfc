/*
 * Shows a two-button alert before the user gives up a reward. The supplied Callback receives the
 * button choice through ToAlertDialogFragment.
 */
package com.to.withdraw.dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.to.tosdk.R;

/**
 * 放弃领取前的挽留：确认继续领取，取消放弃
 */
public class RetainDialog {

    /**
     * A named alias of ActionListener, so callers pass onConfirm and onCancel without depending on
     * the dialog fragment type.
     */
    public interface Callback extends ToAlertDialogFragment.ActionListener {
    }

    public static void start(Activity activity, Callback callback) {
        // The dialog needs a support fragment manager. For any other activity nothing is shown and
        // the callback is never called.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        new ToAlertDialogFragment.Builder()
                .setTips(activity.getString(R.string.to_wd_retain_tips))
                .setPositiveText(activity.getString(R.string.to_wd_receive))
                .setNegativeText(activity.getString(R.string.to_wd_give_up))
                .showThisDialog(((FragmentActivity) activity).getSupportFragmentManager(), callback);
    }
}
