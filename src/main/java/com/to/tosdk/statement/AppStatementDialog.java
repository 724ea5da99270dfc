/*
 * Shows the consent dialog for the app's user agreement and privacy policy and reports the user's
 * choice through a static StatementCallback, which AppStatementHelper installs via setCallback
 * before calling show. On creation it fires onShown, puts the app label into the title, turns the
 * two document names inside one sentence into tappable links that open a web page, and fills in
 * the detail text. Agreeing fires onAgree(true) and clears the callback. Disagreeing fires
 * onDisagree, leaves the callback in place and opens RetainStatementDialog, which reads and clears
 * the same field.
 */
package com.to.tosdk.statement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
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
 * 用户同意App声明Dialog
 */
public class AppStatementDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Shared with RetainStatementDialog; once it is cleared after an agree or close, later clicks
     * in either dialog report nothing.
     */
    public static StatementCallback callback;

    public static void show(FragmentManager manager) {
        new AppStatementDialog().showDialog(manager);
    }

    @Override
    protected int getLayoutId() {
        int layoutRes = AppStatementHelper.statementLayoutRes;
        // A value of zero or less means no custom layout was configured. A custom layout must
        // contain btn_agree, btn_disagree, tv_title, tv_statement_jump and tv_detail, because
        // onViewCreated uses those lookups without null checks.
        return layoutRes <= 0 ? R.layout.to_dialog_app_statement : layoutRes;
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
        // A fast repeat click is only tracked and otherwise ignored, so one tap cannot fire
        // onAgree or open the retain dialog twice.
        if (ClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.btn_agree) {
            //同意使用
            // 通知外部
            if (callback != null) {
                callback.onAgree(true);
                // Cleared so the same agreement is reported only once through this field.
                callback = null;
            }
            dismiss();
        } else if (v.getId() == R.id.btn_disagree) {
            //不同意
            if (callback != null) {
                callback.onDisagree();
            }
            // The callback stays set on this path, which lets the retain dialog deliver onAgree or
            // onClose through it.
            RetainStatementDialog.show(getFragmentManager());
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (callback != null) {
            callback.onShown();
        }
        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_disagree).setOnClickListener(this);

        TextView tvTitle = view.findViewById(R.id.tv_title);


        String appName = "";
        // labelRes is 0 when the label is not a string resource; the title then gets an empty app
        // name.
        int labelRes = activity.getApplicationInfo().labelRes;
        if (labelRes != 0) {
            appName = getString(labelRes);
        }
        tvTitle.setText(getString(R.string.to_app_statement_title, appName));

        // 设置跳转文字
        TextView tvJump = view.findViewById(R.id.tv_statement_jump);

        String sJump = getString(R.string.to_wd_statement_jump);
        SpannableString spannableString = new SpannableString(sJump);

        String sUserAgreement = getString(R.string.to_user_agreement);
        String sPrivacyPolicy = getString(R.string.to_privacy_policy);

        // indexOf gives the first match or -1. Both phrases must appear in sJump, since setSpan
        // rejects a negative start.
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
                        // Only the colour is set and super is not called, so the link is drawn in
                        // opaque blue without the default underline.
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
        // A transparent highlight hides the tap flash, and LinkMovementMethod is what routes
        // touches to the ClickableSpans.
        tvJump.setHighlightColor(Color.TRANSPARENT);
        tvJump.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvDetail = view.findViewById(R.id.tv_detail);
        String text = AppStatementHelper.getDetailText();
        // Remote or init-time detail text wins; when both are empty, the built-in text is
        // formatted with the app name.
        tvDetail.setText(TextUtils.isEmpty(text) ? getString(R.string.to_wd_statement_full, appName) : text);
    }

    public static void setCallback(StatementCallback statementCallback) {
        callback = statementCallback;
    }


    private void openWebView(String url, String title) {
        ToWebViewActivity.start(activity, url, title, true);
    }
}
