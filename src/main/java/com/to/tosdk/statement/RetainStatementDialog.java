/*
 * Shows a second dialog after the user declines the consent dialog, offering one more chance to
 * agree or to close. It has no callback of its own: it reads AppStatementDialog.callback, which
 * still holds the helper's wrapper, fires onAgree(true) or onClose through it, and then clears it.
 * Closing also dismisses the dialog and finishes the host activity. The sentence with the two
 * document names gets the same blue links to web pages as the first dialog.
 */
package com.to.tosdk.statement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.activity.ToWebViewActivity;
import com.to.base.common.ClickUtils;
import com.to.tosdk.R;

import sdk.core.base.dialog.BaseDialogFragment;

/**
 * App声明挽留Dialog
 */
public class RetainStatementDialog extends BaseDialogFragment implements View.OnClickListener {


    public static void show(FragmentManager manager) {
        new RetainStatementDialog().showDialog(manager);
    }

    @Override
    protected int getLayoutId() {
        int layoutRes = AppStatementHelper.retainLayoutRes;
        // Zero or less falls back to the built-in layout. A custom layout needs btn_agree,
        // btn_close and tv_statement_jump, which are used without null checks.
        return layoutRes <= 0 ? R.layout.to_dialog_app_statement_retain : layoutRes;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected float getDimAmount() {
        return 0.7f;
    }

    @Override
    protected boolean isBackCancelable() {
        return true;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fast repeat click is only tracked, so agree or close cannot fire twice from one tap.
        if (ClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.btn_agree) {
            //同意使用
            // 通知外部
            StatementCallback callback = AppStatementDialog.callback;
            // Goes through the helper's wrapper, which records agreement and notifies both caller
            // callbacks.
            if (callback != null) {
                callback.onAgree(true);
                // Clearing the shared field means neither dialog reports again after this choice.
                AppStatementDialog.callback = null;
            }
            dismiss();
        } else if (v.getId() == R.id.btn_close) {
            //不同意
            StatementCallback callback = AppStatementDialog.callback;
            if (callback != null) {
                callback.onClose();
                AppStatementDialog.callback = null;
            }
            // Dismiss and finish run even when no callback is left, so this button closes the host
            // activity whenever the fragment is attached.
            dismiss();
            if (activity != null) {
                activity.finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);

        // 设置跳转文字
        TextView tvJump = view.findViewById(R.id.tv_statement_jump);

        String sJump = getString(R.string.to_wd_statement_retain);
        SpannableString spannableString = new SpannableString(sJump);

        String sUserAgreement = getString(R.string.to_user_agreement);
        String sPrivacyPolicy = getString(R.string.to_privacy_policy);

        // Both phrases must occur in the retain string, because a missing one gives -1 and setSpan
        // throws for a negative start. Only the first occurrence is linked.
        int startUserAgreement = sJump.indexOf(sUserAgreement);
        int startPrivacyPolicy = sJump.indexOf(sPrivacyPolicy);

        spannableString.setSpan(
                new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(@NonNull View widget) {
                        String userAgreementUrl = AppStatementHelper.getUserAgreementUrl();
                        openWebView(userAgreementUrl, getString(R.string.to_user_agreement));
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Only the colour is set and super is not called, so the link shows in
                        // opaque blue with no underline.
                        ds.setColor(0xFF188BFF);
                    }
                },
                startUserAgreement,
                startUserAgreement + sUserAgreement.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(
                new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(@NonNull View widget) {
                        String privacyPolicyUrl = AppStatementHelper.getPrivacyPolicyUrl();
                        openWebView(privacyPolicyUrl, getString(R.string.to_privacy_policy));
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(0xFF188BFF);
                    }
                },
                startPrivacyPolicy,
                startPrivacyPolicy + sPrivacyPolicy.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvJump.setText(spannableString);
        // A transparent highlight hides the tap flash, and LinkMovementMethod makes the spans
        // clickable.
        tvJump.setHighlightColor(Color.TRANSPARENT);
        tvJump.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Opens the given page in the SDK's web view activity, started from the fragment's host
     * activity.
     */
    private void openWebView(String url, String title) {
        ToWebViewActivity.start(activity, url, title, true);
    }
}
