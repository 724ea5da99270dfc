/*
 * Same alert as AlertDialogFragment, with all behaviour inherited; only the layout is swapped for
 * dialog_choice.
 */
package com.aldenex.wifimaster.ve.dialog;

import com.aldenex.wifimaster.R;

/**
 * The alert with its two choices stacked; builder, listener and clicks are the parent's, so
 * dialog_choice has the same four view ids.
 */
public class ChoiceDialog extends AlertDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choice;
    }
}
