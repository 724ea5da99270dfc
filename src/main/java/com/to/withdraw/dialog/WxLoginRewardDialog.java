/*
 * Claims a red-packet reward for a WeChat-linked user. The login button submits the claim at once
 * when the user is already logged in; otherwise it starts WeChat authorization, and a local
 * action_wx_login broadcast resumes the flow. The claim goes through ServerApi.awardRedPacket with
 * this dialog as the callback. On success, the dialog stores the returned balance, notifies the
 * WithdrawManager listeners and opens RewardResultDialog. WithdrawManager.rewardCallback is shared
 * static state: each exit path (close, root tap, back key, success, failure) calls it and then
 * sets it to null.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.common.NumberUtils;
import com.to.base.common.CloseButtonDetector;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.DensityUtil;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ApiResponse;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.tosdk.R;

import sdk.core.base.config.SdkConfig;
import sdk.core.base.context.SdkContext;
import sdk.core.base.dialog.BaseDialog;
import sdk.withdraw.manager.WithdrawManager;

/**
 * 如果已经登录，则调用领取金币接口，如果没有登录，则自动唤起登录流程，登录成功后，调用领取金币接口。
 */
public class WxLoginRewardDialog extends BaseDialog implements View.OnClickListener, ResponseCallback<String> {
    /**
     * In MODE_REWARD_CLAIM, a new user is sent to WithdrawBalanceDialog after login. In any other
     * mode, including MODE_NORMAL, a new user gets only a toast.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_REWARD_CLAIM = 2;

    private int mode;

    private float amount;

    /**
     * Stays -1 unless setTaskId is called, and is passed unchanged to awardRedPacket.
     */
    private int taskId = -1;

    private ViewGroup wxLoginButton;

    private BroadcastReceiver loginReceiver;

    /**
     * Null until initWxApi finds both the app id and the key, which may happen only after an async
     * config fetch. requestWxLogin treats null as a network error.
     */
    private IWXAPI wxApi;

    public WxLoginRewardDialog(@NonNull Context context) {
        super(context);

    }

    @Override
    protected int getHeight() {
        return DensityUtil.WRAP_CONTENT;
    }

    @Override
    protected int getTheme() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.to_dialog_withdraw_fresher_reward;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_wx_login) {
            submitOrLogin();
            ExtraParams extraParams = new ExtraParams.Builder()
                    .setEventId("1000000021")
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getUserKey(), extraParams, null);
        } else if (id == R.id.iv_close) {
            dismiss();
            // The cancel callback fires and is then cleared, so a later exit path cannot report
            // the same dialog again.
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onCancel();
                WithdrawManager.rewardCallback = null;
            }
            ExtraParams extraParams = new ExtraParams.Builder()
                    .setEventId("1000000022")
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getUserKey(), extraParams, null);
        } else if (R.id.rl_root == id) {
            dismiss();
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onCancel();
                WithdrawManager.rewardCallback = null;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {//监听返回按钮
                // Only ACTION_DOWN of the back key is handled, so one press is not reported twice.
                // Returning false leaves the key to the default handling, which cancels the
                // dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (WithdrawManager.rewardCallback != null) {
                        WithdrawManager.rewardCallback.onCancel();
                        WithdrawManager.rewardCallback = null;
                    }
                }
                return false;
            }
        });
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        wxLoginButton = (ViewGroup) findViewById(R.id.btn_wx_login);
        wxLoginButton.setOnClickListener(this);
        CloseButtonDetector.startPulseAnimation(wxLoginButton);
        findViewById(R.id.iv_close).setOnClickListener(this);
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Existing users claim the reward after login in both modes. New users never reach
                // submitWithdraw from here: claim mode hands them to WithdrawBalanceDialog, and
                // other modes toast and close.
                if (MODE_REWARD_CLAIM == mode) {
                    if (SdkContext.getInstance().isNewUser()) {
                        dismiss();
                        WithdrawBalanceDialog.showDialog(getActivity());
                    } else {
                        submitWithdraw();
                    }
                } else {
                    if (SdkContext.getInstance().isNewUser()) {
                        ToastUtil.show(R.string.to_wd_got_new_user_reward);
                        dismiss();
                    } else {
                        submitWithdraw();
                    }
                }
            }
        };
        // Registered with the activity's LocalBroadcastManager and unregistered in
        // onDetachedFromWindow, so the receiver lasts only as long as the dialog window.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(loginReceiver, new IntentFilter("action_wx_login"));
        initWxApi();
        ExtraParams extraParams = new ExtraParams.Builder()
                .setEventId("1000000018")
                .build();
        ServerApi.reportDotAction(SdkContext.getInstance().getUserKey(), extraParams, null);
    }

    private void initWxApi() {
        // The key is logged only as '***' or as empty, never in full.
        CloseTestLogger.log("ToSdk", "ToWithdrawManager", "WX_APP_ID = " + SdkConfig.getWxAppId(),
                "WX_APP_KEY = " + (TextUtils.isEmpty(SdkConfig.getWxAppKey()) ? "" : "***"));
        // If either credential is missing, the config is fetched first. wxApi is created only if
        // both values exist after the fetch; a failed fetch leaves it null.
        if (TextUtils.isEmpty(SdkConfig.getWxAppId()) || TextUtils.isEmpty(SdkConfig.getWxAppKey())) {
            SdkConfig.fetchConfig(getContext(), new ResponseCallback<String>() {
                @Override
                public void onSuccess(int code, String response) {
                    if (!TextUtils.isEmpty(SdkConfig.getWxAppId()) && !TextUtils.isEmpty(SdkConfig.getWxAppKey())) {
                        wxApi = WXAPIFactory.createWXAPI(getContext(), SdkConfig.getWxAppId(), false);
                        wxApi.registerApp(SdkConfig.getWxAppId());
                    }
                }

                @Override
                public void onFailure(int code, String error) {

                }
            });
        } else {
            wxApi = WXAPIFactory.createWXAPI(getContext(), SdkConfig.getWxAppId(), false);
            wxApi.registerApp(SdkConfig.getWxAppId());
        }

    }

    /**
     * Logged-in users claim at once. Others go through WeChat auth and resume in the
     * action_wx_login receiver.
     */
    private void submitOrLogin() {
        if (SdkContext.getInstance().isLoggedIn()) {//已登录
            submitWithdraw();
        } else {
            requestWxLogin();
        }
    }

    private void requestWxLogin() {
        if (wxApi == null) {
            ToastUtil.show(R.string.to_wd_network_error);
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(R.string.to_wd_wx_not_install);
        } else {
            // sendReq hands control to the WeChat app. This dialog learns the outcome only through
            // the action_wx_login broadcast.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);
        }
    }

    private void submitWithdraw() {
        // Uses the logged-in user's open id. The dialog itself is the ResponseCallback, so the
        // result arrives in onSuccess or onFailure.
        String openId = SdkContext.getInstance().getUserInfo().getOpenId();
        // a negative amount falls back to 5
        ServerApi.awardRedPacket(openId, String.valueOf(amount < 0.0F ? 5.0F : amount), taskId, this);
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        if (wxLoginButton != null) {
            wxLoginButton.clearAnimation();
        }
    }

    @Override
    public void onSuccess(int code, String responseData) {
        // A null parse skips the balance update and all callbacks, but the dialog is still
        // dismissed below.
        ApiResponse response = ApiResponse.parse(responseData);
        if (response != null) {
            // Reward and balance arrive as text and are converted with NumberUtils.toFloat. The
            // server balance replaces the stored one rather than being added to it, and it is
            // saved right away.
            float amount = NumberUtils.toFloat(response.getRewardText());
            float balance = NumberUtils.toFloat(response.getBalanceText());
            SdkContext.getInstance().setBalance(balance);
            SdkContext.getInstance().saveState();
            if (WithdrawManager.resultListener != null) {
                WithdrawManager.resultListener.onResult(response.getToken());
            }
            // Shows the amount the server reported, not the requested one, with bonusSuccess set
            // to true.
            RewardResultDialog.show(getActivity(), amount, true);
            if (WithdrawManager.rewardCallback != null) {
                // Reports the balance just stored, so it equals the parsed server balance.
                WithdrawManager.rewardCallback.onRewardSuccess(SdkContext.getInstance().getBalance(), amount);
                WithdrawManager.rewardCallback = null;
            }
        }
        dismiss();

    }

    @Override
    public void onFailure(int code, String response) {
        // Passes the raw error response on, then clears the callback so it is used only once.
        if (WithdrawManager.rewardCallback != null) {
            WithdrawManager.rewardCallback.onError(response);
            WithdrawManager.rewardCallback = null;
        }
        dismiss();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The setters must run before show(), because the login receiver and submitWithdraw read mode,
     * amount and taskId later.
     */
    public static void show(Activity activity, int mode, float amount, int taskId) {
        WxLoginRewardDialog dialog = new WxLoginRewardDialog(activity);
        dialog.setMode(mode);
        dialog.setAmount(amount);
        dialog.setTaskId(taskId);
        dialog.show();
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
