/*
 * Host callback for the exit dialog: onConfirm for the exit button and onCancel for the continue
 * button, each called after the dialog is dismissed.
 */
package com.to.tosdk.dialog;

/**
 * 退出弹窗的按钮回调
 */
public interface ExitDialogCallback {

    void onConfirm();

    void onCancel();
}
