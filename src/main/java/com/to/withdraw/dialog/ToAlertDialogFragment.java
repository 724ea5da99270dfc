/*
 * Shows a centred alert dialog with a title, a message and confirm and cancel buttons, and passes
 * the user's choice to an ActionListener. The static show methods and Builder.showThisDialog all
 * go through showBuilder, which stores the Builder in the fragment arguments, keeps the listener
 * in a field and then shows the dialog. onViewCreated reads the Builder back, fills the views and
 * sets how the dialog can be cancelled. If no listener was given, it uses the hosting activity
 * when that activity implements ActionListener.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.R;

import java.io.Serializable;

import sdk.core.base.dialog.BaseDialogFragment;

/**
 * 支持顶部标题，内容，底部两个按钮的弹窗
 */
public class ToAlertDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Bundle key under which setBuilder stores the serialized Builder and onViewCreated reads it
     * back.
     */
    private static final String KEY_BUILDER = "key_builder";
    TextView yesButton;
    TextView noButton;
    TextView titleView;
    TextView tipsView;

    /**
     * Set only in onViewCreated, so it stays null until the view exists.
     */
    private Builder builder;
    /**
     * Kept only in this field and not in the arguments, so a recreated fragment starts with null
     * here and falls back to the activity.
     */
    private ActionListener listener;

    /***
     * 显示提示窗口
     *
     * @param fragmentManager
     * @param tips
     * @param listener
     */
    public static void show(FragmentManager fragmentManager, final String tips, final ActionListener listener) {
        // Defaults to a dialog that can be cancelled by touching outside or pressing back.
        showWithCancelable(fragmentManager, tips, true, listener);
    }

    @Override
    protected boolean isCancelableOutside() {
        // Returns false while builder is still null, which holds until onViewCreated has read it.
        return builder != null && builder.cancelableOutside;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.to_dialog_alert;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public static void showWithCancelable(FragmentManager fragmentManager, final String tips, boolean outsideCancelable, final ActionListener listener) {
        Builder builder = new Builder();
        builder.setTips(tips).setCancelableOutside(outsideCancelable);
        showBuilder(fragmentManager, builder, listener);
    }

    public static void showBuilder(FragmentManager fragmentManager, Builder tipsBuilder, final ActionListener listener) {
        ToAlertDialogFragment alertDialogFragment = new ToAlertDialogFragment();
        alertDialogFragment.setBuilder(tipsBuilder);
        alertDialogFragment.setListener(listener);
        alertDialogFragment.showDialog(fragmentManager);
    }

    /**
     * Builders are passed through the arguments Bundle as Serializable so the configuration
     * survives fragment recreation. The Builder instance itself is not kept in a field here.
     */
    public void setBuilder(Builder builder) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_BUILDER, builder);
        setArguments(args);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // On a fast repeat tap the click is still tracked, but neither callback runs and the
        // dialog stays open.
        if (com.to.base.common.ClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_no) {
            if (listener != null) {
                listener.onCancel();
            }
            // dismissAllowingStateLoss avoids an exception if the click arrives after the host has
            // saved its state.
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.tv_yes) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismissAllowingStateLoss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the listener stops later callbacks and releases the reference to it after the
        // dialog closes.
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without arguments or a Builder there is nothing to render, so the dialog closes at once.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        builder = (Builder) getArguments().getSerializable(KEY_BUILDER);
        if (builder == null) {
            dismiss();
            return;
        }
        //如果没有给弹窗设置Listener，就尝试找到Activity，将事件反馈到Activity
        if (listener == null) {
            Activity activity = this.activity;
            if (activity instanceof ActionListener) {
                listener = (ActionListener) activity;
            }
        }
        titleView = view.findViewById(R.id.tv_title);
        tipsView = view.findViewById(R.id.tv_tips);
        noButton = view.findViewById(R.id.tv_no);
        noButton.setOnClickListener(this);
        yesButton = view.findViewById(R.id.tv_yes);
        yesButton.setOnClickListener(this);

        // A null or empty title falls back to the default title string. A null or empty tips,
        // negativeText or positiveText keeps the text the layout already has.
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
        } else {
            titleView.setText("温馨提示");
        }
        if (!TextUtils.isEmpty(builder.tips)) {
            tipsView.setText(builder.tips);
        }
        // In positive-only mode the cancel button is removed and the confirm button's left margin
        // is zeroed, so no gap is left where cancel was.
        if (builder.positiveOnly) {
            noButton.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) yesButton.getLayoutParams();
            mlp.leftMargin = 0;
            yesButton.setLayoutParams(mlp);
        } else {
            if (!TextUtils.isEmpty(builder.negativeText)) {
                noButton.setText(builder.negativeText);
            }
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            yesButton.setText(builder.positiveText);
        }
        // When cancelableOutside is false, setCancelable(false) blocks outside touches and
        // back-press cancel, and the key listener below also consumes the back key's ACTION_DOWN.
        setCancelable(builder.cancelableOutside);
        if (!builder.cancelableOutside) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
                }
            });
        }
    }

    /**
     * Serializable so it can travel in the fragment arguments; its setters return this for
     * chaining. The booleans default to false, so a bare Builder gives a two-button dialog that
     * cannot be cancelled.
     */
    public static class Builder implements Serializable {
        private String tips;
        private String title;
        private String negativeText;
        private String positiveText;
        private boolean positiveOnly;
        private boolean cancelableOutside;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder showPositiveOnly(boolean positiveOnly) {
            this.positiveOnly = positiveOnly;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            this.cancelableOutside = cancelableOutside;
            return this;
        }

        /**
         * Same as calling showBuilder with this Builder.
         */
        public void showThisDialog(FragmentManager fragmentManager, final ActionListener listener) {
            showBuilder(fragmentManager, this, listener);
        }
    }

    /**
     * onConfirm runs when the confirm button is tapped and onCancel when the cancel button is
     * tapped; dismissing by touching outside or pressing back calls neither.
     */
    public interface ActionListener {

        void onConfirm();

        void onCancel();
    }
}
