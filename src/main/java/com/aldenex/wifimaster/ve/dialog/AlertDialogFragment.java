/*
 * Shows a confirm dialog anchored to the bottom of the screen, with its text taken from a Builder.
 * The static show methods build a Builder and pass it to setBuilder, which stores it as JSON in
 * the fragment arguments. They then attach a listener and call showDialog. initViews parses the
 * JSON back and fills the title, message and button labels. A button click calls the listener and
 * then dismisses, and onDismiss drops the listener. The listener lives only in a field, not in the
 * arguments, so a recreated fragment has none and its buttons just dismiss.
 */
package com.aldenex.wifimaster.ve.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.common.base.BaseDialogFragment;
import com.lib.common.utils.JsonUtils;
import com.aldenex.wifimaster.R;

/**
 * 描述: 底部弹窗基类
 */
public class AlertDialogFragment extends BaseDialogFragment {

    /**
     * Argument key under which setBuilder stores the Builder's JSON and initViews reads it back.
     */
    private static final String KEY_BUILDER = "key_builder";

    public static void show(final FragmentManager fragmentManager, String message, DialogListener listener) {
        // This overload leaves the dialog cancelable.
        show(fragmentManager, message, true, listener);
    }

    public static void show(final FragmentManager fragmentManager, String message, boolean cancelable, DialogListener listener) {
        Builder builder = new Builder()
                .setMessage(message)
                .setCancelable(cancelable);
        show(fragmentManager, builder, listener);
    }

    public static void show(final FragmentManager fragmentManager, Builder builder, DialogListener listener) {
        final AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setBuilder(builder);
        dialogFragment.setListener(listener);

        dialogFragment.showDialog(fragmentManager);
    }

    public void setBuilder(Builder builder) {
        Bundle arguments = new Bundle();
        // Storing the configuration as a JSON string lets it live in the arguments Bundle. This
        // call must come before the dialog is shown, because initViews reads it.
        arguments.putString(KEY_BUILDER, JsonUtils.toJson(builder));
        setArguments(arguments);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    private DialogListener listener;

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_tips)
    TextView mTipsTv;
    @BindView(R.id.tv_no)
    TextView mNegativeTv;
    @BindView(R.id.tv_yes)
    TextView mPositiveTv;

    private Builder builder;

    @Override
    protected void initViews(View rootView) {
        // If parsing yields null, every view keeps the text set in the layout, and cancelability
        // stays as the base class set it.
        builder = JsonUtils.fromJson(getArguments().getString(KEY_BUILDER), Builder.class);
        if (builder == null) {
            return;
        }

        // An empty or null field is skipped, so the layout's default text stays; the same holds
        // for the three checks below.
        if (!TextUtils.isEmpty(builder.title)) {
            mTitleTv.setText(builder.title);
        }

        if (!TextUtils.isEmpty(builder.message)) {
            // The message is parsed as HTML, so "<b>Hi</b>" shows a bold "Hi" rather than the
            // tags.
            mTipsTv.setText(Html.fromHtml(builder.message));
        }

        if (!TextUtils.isEmpty(builder.negativeText)) {
            mNegativeTv.setText(builder.negativeText);
        }

        if (!TextUtils.isEmpty(builder.positiveText)) {
            mPositiveTv.setText(builder.positiveText);
        }

        // Passing false stops back-key dismissal; isCanceledOnTouchOutside applies the same flag
        // to outside touches.
        setCancelable(builder.cancelable);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Returns false until initViews has parsed the builder.
        return builder != null && builder.cancelable;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alert;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.CustomBottomDialogAnim;
    }

    @OnClick(R.id.tv_no)
    public void onNegativeClick() {
        if (listener != null) {
            listener.onNegative();
        }
        // The listener runs before dismissal. Allowing state loss keeps a click made after the
        // state was saved from throwing.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_yes)
    public void onPositiveClick() {
        if (listener != null) {
            listener.onPositive();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the listener after dismissal means it can't be called again and the fragment
        // stops referencing the caller.
        super.onDismiss(dialog);
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Builder 配置
     */
    public static class Builder {

        private String title;
        private String negativeText;
        private String positiveText;
        private String message;
        /**
         * Defaults to cancelable when setCancelable is never called.
         */
        private boolean cancelable = true;

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Always shows a plain AlertDialogFragment; subclasses must be shown through their own
         * static show.
         */
        public void show(FragmentManager fragmentManager, DialogListener listener) {
            AlertDialogFragment.show(fragmentManager, this, listener);
        }
    }

    /**
     * 按键监听
     */
    public static class DialogListener {
        /**
         * Both callbacks do nothing by default, so a caller overrides only the button it needs.
         */
        public void onPositive() {

        }

        public void onNegative() {

        }
    }
}
