/*
 * Shows a withdraw failure message in a dialog fragment whose text depends on an error code.
 * showErrorDialog puts the code, the server message and a WithdrawConfigBean into the arguments.
 * onViewCreated reads them back, swaps in configured text for codes 100100 and 100017 and reports
 * a view event for each, then renders the message as HTML. The earn-more button closes the dialog,
 * broadcasts "action_wd_exit" locally, and reports a click event for the same two codes.
 */
package com.to.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DensityUtil;
import com.to.base.common.HtmlUtils;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.ServerApi;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;

import app.adconfig.AdConfigManager;
import sdk.core.base.dialog.BaseDialogFragment;
import sdk.core.base.context.SdkContext;

public class WithdrawErrorDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARG_ERROR_MSG = "args_error_msg";
    private static final String ARG_CONFIG_BEAN = "args_config_bean";
    private static final String ARG_ERROR_CODE = "args_error_code";
    /**
     * Kept from onViewCreated so onClick can report the event that matches the code shown.
     */
    private int errorCode;

    public static void showErrorDialog(FragmentManager fragmentManager, int errorCode, String errorMsg, WithdrawConfigBean configBean) {
        WithdrawErrorDialog withdrawErrorDialog = new WithdrawErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ERROR_CODE, errorCode);
        bundle.putString(ARG_ERROR_MSG, errorMsg);
        bundle.putSerializable(ARG_CONFIG_BEAN, configBean);
        withdrawErrorDialog.setArguments(bundle);
        withdrawErrorDialog.showDialog(fragmentManager);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_error_msg;
    }

    @Override
    protected int getWidth() {
        return DensityUtil.dialogWidth;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.btn_earn_more) {
            dismiss();
            // Sent through LocalBroadcastManager, so only receivers registered in this app process
            // get it.
            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            String eventName = null;
            // Only 100100 and 100017 have a click event. Any other code sends no report.
            if (errorCode == 100100) {
                eventName = "1000000016";
            } else if (errorCode == 100017) {
                eventName = "1000000017";
            }
            if (eventName != null) {
                ExtraParams extraParams = new ExtraParams.Builder()
                        .setEventId(eventName)
                        .build();
                ServerApi.reportDotAction(SdkContext.getInstance().getToken(), extraParams, null);
            }
        } else if (resId == R.id.ll_root) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing config close the dialog before any view is set up. A null
        // message does not stop it.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        // getInt returns 0 when the key is absent, and 0 matches neither special code.
        errorCode = getArguments().getInt(ARG_ERROR_CODE);
        String errorMsg = getArguments().getString(ARG_ERROR_MSG);
        WithdrawConfigBean withdrawConfig = (WithdrawConfigBean) getArguments().getSerializable(ARG_CONFIG_BEAN);
        if (withdrawConfig == null) {
            dismiss();
            return;
        }
        // The root view and rl_content both route to onClick. rl_content has no branch there, so
        // taps on the content are only tracked and do not close the dialog. The root closes the
        // dialog only if its id is ll_root.
        view.setOnClickListener(this);
        view.findViewById(R.id.btn_earn_more).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        TextView errorMessage1 = view.findViewById(R.id.tv_limits);
        TextView errorMessage2 = view.findViewById(R.id.tv_run_out);
        // For 100100 both texts come from the bean, and tv_limits falls back to
        // to_wd_one_rmb_limits when the reset message is empty. The income is sent with the view
        // event.
        if (errorCode == 100100) {
            errorMsg = withdrawConfig.getGoneMessage();
            errorMessage1.setText(TextUtils.isEmpty(withdrawConfig.getGoneResetMessage()) ? getString(R.string.to_wd_one_rmb_limits) : withdrawConfig.getGoneResetMessage());
            ExtraParams extraParams = new ExtraParams.Builder()
                    .setEventId("1000000010")
                    .setIncome(withdrawConfig.getIncome())
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getToken(), extraParams, null);
        } else if (errorCode == 100017) {
            // For 100017 the message comes from the global withdraw config when it is loaded;
            // otherwise the passed-in message stays. Any other code keeps that message and leaves
            // tv_limits as laid out.
            if (AdConfigManager.getWithdrawConfig() != null) {
                errorMsg = AdConfigManager.getWithdrawConfig().dailyLimitMessage;
            }
            ExtraParams extraParams = new ExtraParams.Builder()
                    .setEventId("1000000011")
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getToken(), extraParams, null);
        }
        // HtmlUtils parses the text so markup in the message renders in tv_run_out.
        CharSequence formatText = HtmlUtils.fromHtml(errorMsg);
        errorMessage2.setText(formatText);
    }
}
