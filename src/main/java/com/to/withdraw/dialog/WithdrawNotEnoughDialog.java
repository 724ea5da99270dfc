/*
 * Tells the user the balance is too low to withdraw. It uses the title, subtitle, body and button
 * text from the withdraw config where they are present and bundled strings otherwise. The index
 * given to show travels in the fragment arguments and picks which event ids are reported on
 * display and on the earn-more tap. Tapping earn-more dismisses the dialog and sends a local
 * action_wd_exit broadcast.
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
import com.to.base.network2.ExtraParams;
import com.to.base.network2.ServerApi;
import com.to.tosdk.R;

import app.adconfig.AdConfigManager;
import sdk.core.base.context.SdkContext;
import sdk.core.base.dialog.BaseDialogFragment;

/**
 * 不满足提现条件
 */
public class WithdrawNotEnoughDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Argument key for index, read back in onViewCreated.
     */
    private static final String KEY_INDEX = "args_key_index";
    /**
     * 0 selects the first event pair (1000000006 on display, 1000000012 on earn-more). Any other
     * value selects the second pair (1000000007 and 1000000013).
     */
    private int index;


    /**
     * The index goes into the arguments rather than a field, so a fragment that the system
     * recreates still has it.
     */
    public static void show(FragmentManager fm, int index) {
        WithdrawNotEnoughDialog dialog = new WithdrawNotEnoughDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX, index);
        dialog.setArguments(bundle);
        dialog.showDialog(fm);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.to_dialog_withdraw_not_enough;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return DensityUtil.WRAP_CONTENT;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view and rl_content are both wired to onClick. Only the btn_earn_more and
        // ll_root ids have branches there; other clicks are only tracked.
        view.setOnClickListener(this);
        String notEnoughText = getString(R.string.to_wd_sorry_not_enough);
        String gameTipsText = getString(R.string.to_wd_game_tips);
        String fullTipsText = getString(R.string.to_wd_full_tips);
        String earnMoreText = getString(R.string.to_wd_earn_more_first);
        // Each text is overridden on its own: an empty or null config field keeps the bundled
        // string for that slot only.
        if (AdConfigManager.getWithdrawConfig() != null) {
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().balanceNotEnoughTitle)) {
                notEnoughText = AdConfigManager.getWithdrawConfig().balanceNotEnoughTitle;
            }
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().balanceNotEnoughSubTitle)) {
                gameTipsText = AdConfigManager.getWithdrawConfig().balanceNotEnoughSubTitle;
            }
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().balanceNotEnoughText)) {
                fullTipsText = AdConfigManager.getWithdrawConfig().balanceNotEnoughText;
            }
            if (!TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().balanceNotEnoughBtn)) {
                earnMoreText = AdConfigManager.getWithdrawConfig().balanceNotEnoughBtn;
            }
        }

        TextView notEnoughTv = view.findViewById(R.id.tv_not_enough);
        notEnoughTv.setText(notEnoughText);
        TextView tipsTitle = view.findViewById(R.id.tv_tips_title);
        tipsTitle.setText(gameTipsText);
        TextView tipsTv = view.findViewById(R.id.tv_tips);
        tipsTv.setText(fullTipsText);
        TextView earnMoreTv = view.findViewById(R.id.btn_earn_more);
        earnMoreTv.setText(earnMoreText);
        view.findViewById(R.id.btn_earn_more).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        // Missing arguments default to 0, which gives the first event pair.
        index = getArguments() != null ? getArguments().getInt(KEY_INDEX) : 0;
        String eventId = (index == 0 ? "1000000006" : "1000000007");
        ExtraParams extraParams = new ExtraParams.Builder()
                .setEventId(eventId)
                .build();
        ServerApi.reportDotAction(SdkContext.getInstance().getUserKey(), extraParams, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_earn_more) {
            dismiss();
            // Sent through LocalBroadcastManager, so only receivers registered in this process for
            // action_wd_exit get it.
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            String eventId = (index == 0 ? "1000000012" : "1000000013");
            ExtraParams extraParams = new ExtraParams.Builder()
                    .setEventId(eventId)
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getUserKey(), extraParams, null);
        } else if (id == R.id.ll_root) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
