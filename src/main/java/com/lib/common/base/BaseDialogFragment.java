/*
 * Base for dialog fragments that lets subclasses set layout, size, dim, gravity, animation and
 * dismissal rules, and shows one of its dialogs at a time per FragmentManager. showDialog adds the
 * fragment when nothing from that manager is showing; otherwise the fragment joins a FIFO queue.
 * onDismiss clears the showing slot and shows the next queued dialog. Both tables are static and
 * keyed by the manager's hashCode, so all subclasses share them. Window parameters are applied in
 * onStart, once the dialog window exists, and several lifecycle calls are forwarded to the Sensors
 * Data fragment tracker.
 */
package com.lib.common.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class BaseDialogFragment extends DialogFragment {

    public static final float DEFAULT_DIM_AMOUNT = 0.6f;
    /**
     * Used as the fragment tag, so showDialogOrQueue treats two dialogs of the same class on the
     * same manager as one.
     */
    public final String tag = getClass().getSimpleName();

    private Unbinder unbinder;
    /**
     * hashCode of the manager this dialog was last shown on; onDismiss uses it to find this
     * dialog's queue.
     */
    private int managerId;
    /**
     * Dialogs waiting for the showing dialog of the same manager to be dismissed, in arrival
     * order.
     */
    private static HashMap<Integer, LinkedList<BaseDialogFragment>> waitingDialogs;//key:FragmentManager的hashCode
    /**
     * The dialog recorded as showing for each manager; an entry whose fragment is no longer added
     * does not block new dialogs.
     */
    private static HashMap<Integer, BaseDialogFragment> showingDialogs;              //key:FragmentManager的hashCode

    static {
        waitingDialogs = new HashMap<>();
        showingDialogs = new HashMap<>();
    }

    protected abstract int getLayoutId();

    /**
     * 获取当前对话框的宽度
     */
    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 获取当前对话框的高度
     */
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 获取当前对话框区域以外的背景变暗程度
     */
    protected float getDimAmount() {
        return DEFAULT_DIM_AMOUNT;
    }

    /**
     * 获取当前对话框的窗口动画
     */
    protected int getAnimationStyle() {
        return 0;
    }

    /**
     * 获取当前对话框在页面的位置
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 是否屏蔽手机的返回键
     */
    protected boolean shouldBlockBackKey() {
        return false;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 初始化View控件
     */
    protected void initViews(View contentView) {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    private void applyWindowParams() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getWidth();
            params.height = getHeight();
            params.dimAmount = getDimAmount();
            params.gravity = getGravity();
            window.setAttributes(params);
            // Zero, the default, sets no animation, so the window keeps the animation from its
            // theme.
            if (getAnimationStyle() > 0) {
                window.setWindowAnimations(getAnimationStyle());
            }
        }
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
    }

    @Override
    public void dismiss() {
        // Dismisses while allowing state loss, so dismissing after onSaveInstanceState does not
        // throw.
        dismissAllowingStateLoss();
    }

    public BaseDialogFragment showDialog(FragmentManager manager) {
        return showDialogOrQueue(manager, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before the content is attached to the window, or a title bar can appear.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView;
        contentView = inflater.inflate(getLayoutId(), container, false);
        if (contentView != null) {
            unbinder = ButterKnife.bind(this, contentView);
            initViews(contentView);
            initData();
        }
        // The listener consumes only the ACTION_DOWN of the back key; other keys and actions fall
        // through to default handling.
        if (shouldBlockBackKey()) {
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Frees this manager's slot before the next queued dialog is shown, so that dialog can
        // record itself as showing.
        showingDialogs.remove(managerId);
        LinkedList<BaseDialogFragment> waitingDialogList = waitingDialogs.get(managerId);
        if (waitingDialogList != null && !waitingDialogList.isEmpty()) {
            BaseDialogFragment dialogFragment = waitingDialogList.poll();
            if (dialogFragment != null) {
                // shouldQueue is false, so the dequeued dialog is added without checking the slot;
                // one dialog is taken from the queue per dismissal.
                dialogFragment.showDialogOrQueue(getFragmentManager(), false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window parameters are applied again whenever the dialog
        // starts again.
        applyWindowParams();
    }

    public BaseDialogFragment showDialogOrQueue(FragmentManager manager, boolean shouldQueue) {
        try {
            managerId = manager.hashCode();
            // Flushes pending commits so that findFragmentByTag also sees a dialog committed just
            // before.
            manager.executePendingTransactions();
            Fragment existed = manager.findFragmentByTag(tag);
            // A dialog with the same tag is already shown, so the existing instance is returned
            // and this one is neither added nor queued.
            if (existed != null && existed.isAdded()) {
                return (BaseDialogFragment) existed;
            }
            boolean shouldShow = true;
            if (shouldQueue) {
                BaseDialogFragment dialogFragment = showingDialogs.get(managerId);
                // A showing dialog blocks only while it is still added; e.g. with A showing,
                // showing B and then C queues them as [B, C], and dismissing A shows B.
                if (dialogFragment != null && dialogFragment.isAdded()) {
                    shouldShow = false;
                    LinkedList<BaseDialogFragment> unShowDialogs = waitingDialogs.get(managerId);
                    if (unShowDialogs == null) {
                        unShowDialogs = new LinkedList<>();
                        waitingDialogs.put(managerId, unShowDialogs);
                    }
                    unShowDialogs.add(this);
                }
            }
            if (shouldShow) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                // Allows state loss so that showing after onSaveInstanceState does not throw.
                ft.commitAllowingStateLoss();
                showingDialogs.put(managerId, this);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, and this instance is still returned even if it
            // was never added or queued.
            e.printStackTrace();
        }
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Forwards to the Sensors Data tracker so the fragment is auto-tracked; the hide,
        // visibility-hint and resume overrides below forward the same way.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }
}
