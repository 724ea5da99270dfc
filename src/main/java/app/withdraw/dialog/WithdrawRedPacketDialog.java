/*
 * Shows a withdraw offer for one WithdrawConfigBean passed in the fragment arguments. It compares
 * the offer's login-day and user-level requirements with the user's values from SdkContext and
 * WithdrawManager and draws a progress bar for each. The withdraw button rechecks network, red
 * packet balance, login days and level in that order. A user who is not logged in is sent to the
 * login screen; otherwise the withdraw request is submitted, and its outcome goes to
 * WithdrawManager.balanceCallback, a toast and, on success, a local broadcast.
 */
package app.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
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
import com.to.base.common.MachineUtils;
import com.to.base.common.ToastUtil;
import com.to.base.common.NumberUtils;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.activity.ToWithdrawLoginActivity;
import com.to.withdraw.widget.ProgressView;

import sdk.core.ActivityTracker;
import sdk.core.base.dialog.BaseDialogFragment;
import sdk.core.base.context.SdkContext;
import sdk.withdraw.manager.WithdrawManager;

public class WithdrawRedPacketDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Key shared by show, which stores the bean, and onViewCreated, which reads it back.
     */
    private static final String ARGS_CONFIG_BEAN = "args_config_bean";

    private WithdrawConfigBean configBean;

    @Override
    protected int getThemeResId() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw2_red_packet;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogGravity() {
        return DensityUtil.DIALOG_GRAVITY;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or a bean there is nothing to display, so the dialog closes before
        // binding any views.
        if (getArguments() == null) {
            dismiss();
            return;
        }

        configBean = (WithdrawConfigBean) getArguments().getSerializable(ARGS_CONFIG_BEAN);
        if (configBean == null) {
            dismiss();
            return;
        }

        int dayCnt = SdkContext.getInstance().getLoginDays();
        int maxLevel = WithdrawManager.userLevel;

        // 余额
        TextView cardBalanceTv = view.findViewById(R.id.tv_card_balance);
        cardBalanceTv.setText(getString(R.string.to_wd_x_rmb, String.valueOf(SdkContext.getInstance().getCardBalance())));
        TextView redPacketBalanceTv = view.findViewById(R.id.tv_red_packet_balance);
        redPacketBalanceTv.setText(getString(R.string.to_wd_x_rmb, String.valueOf(SdkContext.getInstance().getRedPacketBalance())));
        // 剩余数量
        TextView wdLeftTv = view.findViewById(R.id.tv_limit_left);
        // A negative count leaves the text at its layout default.
        if (configBean.getLeftCount() >= 0) {
            wdLeftTv.setText(getString(R.string.to_wd2_limit_left, configBean.getLeftCount()));
        }
        // 登录天数
        TextView signInLimitTv = view.findViewById(R.id.tv_sign_in_limit);
        signInLimitTv.setText(getString(R.string.to_wd2_sign_in_limit, configBean.getLoginDay(), dayCnt));
        ProgressView signInProgress = view.findViewById(R.id.pv_sign_in);
        // The bar is capped at full. For example, 3 login days against a requirement of 7 gives
        // 3/7 ≈ 0.43. A requirement of 0 takes the first branch whenever dayCnt is not negative,
        // so no division by zero happens.
        if (dayCnt >= configBean.getLoginDay()) {
            signInProgress.setCurrentPercent(1f);
        } else {
            signInProgress.setCurrentPercent((float) (dayCnt) / configBean.getLoginDay());
        }
        // 用户等级
        TextView levelLimitTv = view.findViewById(R.id.tv_level_limit);
        levelLimitTv.setText(getString(R.string.to_wd2_level_limit, configBean.getUserLevel(), maxLevel));
        ProgressView levelProgress = view.findViewById(R.id.pv_level);
        // Same capping as above; for example, level 2 against a required 5 gives 0.4.
        if (maxLevel >= configBean.getUserLevel()) {
            levelProgress.setCurrentPercent(1f);
        } else {
            levelProgress.setCurrentPercent((float) maxLevel / configBean.getUserLevel());
        }
        // 提现金额
        TextView amountTv = view.findViewById(R.id.tv_amount);
        amountTv.setText(getString(R.string.to_wd_x_rmb, configBean.getIncome()));
        // 按钮
        view.findViewById(R.id.btn_wd_now).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        // Both the root view and rl_content get this listener. Only a view with id rl_root
        // dismisses, so taps on rl_content are just tracked and keep the dialog open.
        view.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vId = v.getId();
        if (R.id.rl_root == vId) {
            dismiss();
        } else if (R.id.btn_wd_now == vId) {
            // 马上提现，先判断是否登录了，如果没有，跳转去登录界面
            doWithdrawApply();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The bean is null only if onViewCreated dismissed early, so a late tap does nothing then.
     */
    private void doWithdrawApply() {
        if (configBean == null) {
            return;
        }
        // 判断网络是否ok
        if (!MachineUtils.isNetworkAvailable(ActivityTracker.getApplication())) {
            ToastUtil.show(R.string.to_wd_network_error);
            return;
        }

        int dayCnt = SdkContext.getInstance().getLoginDays();
        int maxLevel = WithdrawManager.userLevel;

        // Only the first failing requirement is toasted, checked in this order: balance, login
        // days, level.
        if (SdkContext.getInstance().getRedPacketBalance() < NumberUtils.toFloat(configBean.getIncome())) {
            ToastUtil.show("红包余额不足");
        } else if (dayCnt < configBean.getLoginDay()) {
            ToastUtil.show("登录天数不够");
        } else if (maxLevel < configBean.getUserLevel()) {
            ToastUtil.show("用户等级不够");
        } else {
            // Login is checked only after every requirement passes, so only eligible users are
            // sent to log in.
            if (!SdkContext.getInstance().isLogin()) {
                // 未登录去登录
                ToastUtil.show(R.string.to_wd_toast_login);
                ToWithdrawLoginActivity.startSelf(getActivity());
            } else {
                // 已登录且符合要求

                ServerApi.applyWithdrawByThere(configBean.getId(), configBean.getIncome(), SdkContext.getInstance().getUserId(),
                        SdkContext.getInstance().getUserInfo().getAccountId(), maxLevel,
                        3,
                        new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(int code, String userInfoJson) {
                                // The remaining balance is computed locally from the cached red
                                // packet balance. For example, a balance of 5.0 and an income of
                                // "0.3" report 4.7.
                                if (WithdrawManager.balanceCallback != null) {
                                    float income = NumberUtils.toFloat(configBean.getIncome());
                                    float bal = (float) (SdkContext.getInstance().getRedPacketBalance() - income);
                                    WithdrawManager.balanceCallback.onWithdrawSuccess(income, bal);
                                }
                                ToastUtil.show("提现申请成功");
                                dismiss();
                                // 提现成功发送广播
                                LocalBroadcastManager.getInstance(ActivityTracker.getApplication()).sendBroadcast(new Intent("action_wd_apply_success"));
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // Failures are reported to the balance callback and toasted, and
                                // then the dialog closes, as on success.
                                if (WithdrawManager.balanceCallback != null) {
                                    WithdrawManager.balanceCallback.onError(msg);
                                }
                                ToastUtil.show(msg);
                                dismiss();
                            }
                        });
            }
        }
    }


    /**
     * The bean travels in the fragment arguments, so onViewCreated can read it again after the
     * fragment is recreated.
     */
    public static void show(FragmentManager manager, WithdrawConfigBean bean) {
        WithdrawRedPacketDialog dialog = new WithdrawRedPacketDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_CONFIG_BEAN, bean);
        dialog.setArguments(args);
        dialog.showDialog(manager);
    }
}
