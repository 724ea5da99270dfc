/*
 * Offers a cash red packet that the user claims either directly or by first watching a rewarded
 * video ad, and reports each outcome to the shared WithdrawManager.rewardCallback. onCreate
 * decides once whether the ad path is used and, if so, starts loading the ad. The receive button,
 * a login broadcast or confirming the retain dialog all lead to tryReceiveReward, which either
 * calls the server or shows the loaded ad. The server reply from requestRedPacket updates balance
 * and config, may open RewardResultDialog, and dismisses this dialog. Boolean flags shared by the
 * ad and server callbacks keep the request single and decide when the shared callback is cleared.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.DensityUtil;
import com.to.base.common.BitmapUtils;
import com.to.base.common.AppUtils;
import com.to.base.common.MachineUtils;
import com.to.base.common.SpUtils;
import com.to.base.common.ToastUtil;
import com.to.base.common.CloseButtonDetector;
import com.to.base.common.NumberUtils;
import com.to.base.network2.ApiResponse;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.ServerApi;
import com.to.base.network2.ResponseCallback;
import com.to.tosdk.R;
import com.to.withdraw.activity.ToWithdrawLoginActivity;

import lorveno.manager.AdManager;
import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.rewardvideo.RewardVideoAd;
import app.rewardvideo.RewardVideoAdapter;
import sdk.core.ActivityTracker;
import app.adconfig.AdConfigManager;
import sdk.core.base.dialog.BaseDialog;
import sdk.core.base.context.SdkContext;
import sdk.withdraw.manager.WithdrawManager;

/**
 * 红包领取弹窗
 */
public class RewardReceiveDialog extends BaseDialog implements View.OnClickListener, RetainDialog.Callback {

    /**
     * Sent to the server in its string form with the claim request.
     */
    private float amount;
    private int rewardType = -1;
    private BroadcastReceiver loginReceiver;
    private View receiveButton;
    /**
     * Only displayed, inserted into the max-reward text in onCreate.
     */
    private int maxReward;
    /**
     * Set once in onCreate. When false, no ad is loaded and a claim goes straight to the server.
     */
    private boolean canShowAd;
    private RewardVideoAd rewardAd;
    /**
     * Set by onAdSwapped. tryReceiveReward shows the ad only once this is true.
     */
    private boolean rewardAdReady;
    /**
     * Set the first time the ad is shown, so a later tap never shows it again and can instead
     * retry a request that failed for lack of network.
     */
    private boolean claimStarted;
    /**
     * Once set it is never cleared, so each dialog sends at most one claim request, even though
     * onPlayStart and onReward both call requestRedPacket.
     */
    private boolean requesting;
    /**
     * Set when a claim was attempted with no network. It keeps the dialog open after the ad and
     * enables the retry in claimReward.
     */
    private boolean networkError;
    /**
     * Set by both server callbacks. Together with adCompleted it gates releaseCallback.
     */
    private boolean requestFinished;
    private boolean adCompleted;
    private boolean dismissWhenNotReady;
    /**
     * Holds the server failure text while the ad is playing, so onClosed can show it afterwards.
     */
    private String errorMessage;

    public RewardReceiveDialog(@NonNull Context context, float amount, int maxReward, int rewardType) {
        super(context);
        this.amount = amount;
        this.maxReward = maxReward;
        this.rewardType = rewardType;
    }


    private void requestRewardAd() {
        AdParams params = new AdParams.Builder()
                .setTitle("b0643b954602")
                .setTag("红包激励").build();
        // Besides its own handling, each ad event is forwarded to WithdrawManager.rewardCallback
        // whenever one is set.
        AdManager.getInstance().loadWithCallback(getActivity(), params, new RewardVideoAdapter() {
            @Override
            public void onAdSwapped(RewardVideoAd ad, AdTraceInfo info, boolean cache) {
                rewardAdReady = true;
                // Kept so claimReward can show this ad later.
                rewardAd = ad;
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onAdSwapped(ad, info, cache);
                }
            }

            @Override
            public void onPlayStart(AdTraceInfo info) {
                // The claim starts as soon as playback starts, so the server call runs during the
                // ad instead of waiting for the reward.
                requestRedPacket();
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onPlayStart(info);
                }
            }

            @Override
            public void onReward(AdTraceInfo info) {
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onReward(info);
                }
                // Normally this returns at once because the call from onPlayStart already set
                // requesting. It matters when that earlier call found no network.
                requestRedPacket();
            }

            @Override
            public void onClosed(AdTraceInfo info) {
                // Marks the ad as finished before releaseCallback runs, so the shared callback can
                // be cleared if the server reply has already arrived.
                adCompleted = true;
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onClosed(info);
                }
                // On a network error the dialog stays open with a toast, so the user can tap
                // receive again and retry through claimReward. Otherwise any stored server error
                // is shown and the dialog closes.
                if (networkError) {
                    ToastUtil.show(R.string.to_wd_network_error);
                } else {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.show(errorMessage);
                    }
                    dismiss();
                }
                releaseCallback();
                // Releases what the ad manager holds for these params once the ad has closed.
                AdManager.getInstance().clear(getActivity(), params);
            }

            @Override
            public void onPlayEnd(AdTraceInfo info) {
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onPlayEnd(info);
                }
                // Preloads the info flow ad again after playback ends, in addition to the preload
                // done in onCreate.
                loadInfoFlowAd();
            }

            @Override
            public void onPlayFailed(AdTraceInfo info, AdErrorInfo errorInfo) {
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onPlayFailed(info, errorInfo);
                }
            }

            @Override
            public void onAdShow(AdTraceInfo info) {
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onAdShow(info);
                }
            }

            @Override
            public void onGroupPlayFailed(AdErrorInfo errorInfo, AdTraceInfo info) {
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onGroupPlayFailed(errorInfo, info);
                }
            }

            @Override
            public void onPlayClicked(AdTraceInfo info) {
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onPlayClicked(info);
                }
            }
        });
    }

    /**
     * The shared callback is cleared only when both sides are done: the server reply has arrived,
     * and either the ad has closed or no ad was used. For example, if the reply arrives mid-ad,
     * requestFinished is true but adCompleted is false, so the callback stays and onClosed can
     * still be forwarded. onClosed then sets adCompleted and clears it.
     */
    private void releaseCallback() {
        if (requestFinished && (adCompleted || !canShowAd)) {
            CloseTestLogger.log("CashReward", "set ToCashRewardCallback null");
            WithdrawManager.rewardCallback = null;
        }
    }

    /**
     * 尝试领取奖励
     */
    private void tryReceiveReward() {
        // This gate lives in the app-level WithdrawManager, not the sdk one that holds the
        // callback. When it returns false, the tap does nothing.
        if (!app.withdraw.WithdrawManager.checkIntervalElapsed(getActivity())) {
            return;
        }
        if (!canShowAd) {
            requestRedPacket();
            return;
        }
        // If the ad has not loaded yet, the user gets a toast and can tap again later.
        if (rewardAdReady) {
            claimReward();
        } else {
            if (dismissWhenNotReady) {
                dismiss();
            }
            ToastUtil.show(R.string.to_wd_ad_not_ready);
        }
    }

    private void loadInfoFlowAd() {
        //加载信息流
        AdParams infoFlowAdParam = new AdParams.Builder()
                .setTitle("49c8442579df")
                .setTag("信息流-现金红包-挽留").build();
        // Only preloads. Nothing in this class displays the info flow ad.
        AdManager.getInstance().preload(getActivity(), infoFlowAdParam);
    }

    private void requestRedPacket() {
        if (requesting) {
            return;
        }
        // With no network, requesting stays unset, so a later call can retry. networkError lets
        // onClosed and claimReward offer that retry.
        if (!MachineUtils.isNetworkAvailable(ActivityTracker.getApplication())) {
            networkError = true;
            return;
        }
        requesting = true;
        networkError = false;
        // The user id comes from SdkContext, and the amount is sent as its string form, so 0.3f is
        // sent as "0.3".
        ServerApi.awardRedPacket(SdkContext.getInstance().getUserInfo().getUserId(), String.valueOf(amount), rewardType, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                ApiResponse response = ApiResponse.parse(data);
                // A null parse result skips the balance, config and result-dialog updates, but the
                // request is still marked finished and the dialog closes.
                if (response != null) {
                    // Both response amounts pass through NumberUtils.centsToYuan before they are
                    // shown or stored as the balance.
                    float realAmount = NumberUtils.centsToYuan(response.getAmount());
                    float coins = NumberUtils.centsToYuan(response.getCoins());
                    SdkContext.getInstance().setBalance(coins);
                    if (app.withdraw.WithdrawManager.config != null) {
                        app.withdraw.WithdrawManager.config.save(response.getData());
                    }
                    // Records the time of this successful claim in the withdraw preferences.
                    SpUtils.getInstance("sp_name_withdraw").putLong("sp_key_last_red_packet_time", System.currentTimeMillis());
                    //领取成功就弹出奖励弹窗
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        RewardResultDialog.show(getActivity(), realAmount, false);
                    }
                    if (WithdrawManager.rewardCallback != null) {
                        // Reports the balance just stored above, together with the amount awarded.
                        float balance = SdkContext.getInstance().getBalance();
                        WithdrawManager.rewardCallback.onRewardSuccess(balance, realAmount);
                    }
                }
                // Set on the success path whether or not the response parsed, so releaseCallback
                // can decide whether to clear the shared callback.
                requestFinished = true;
                releaseCallback();
                dismiss();
            }

            @Override
            public void onFailure(int code, String message) {
                // Without an ad, the error is shown now. With an ad, it is kept and shown from
                // onClosed.
                if (!canShowAd) {
                    ToastUtil.show(message);
                } else {
                    errorMessage = message;
                }
                // Failures reach the shared callback on both the ad and the no-ad path.
                if (WithdrawManager.rewardCallback != null) {
                    WithdrawManager.rewardCallback.onError(message);
                }
                requestFinished = true;
                releaseCallback();
                dismiss();
            }
        });
    }

    /**
     * Handles two cases in order: first a retry after a network failure once the ad has started,
     * then the first showing of the ad. For example, if the ad played while offline, networkError
     * is true and the dialog stayed open. A later tap with network back calls requestRedPacket,
     * while claimStarted being true keeps the ad from showing again.
     */
    private void claimReward() {
        if (claimStarted && networkError) {
            if (!MachineUtils.isNetworkAvailable(ActivityTracker.getApplication())) {
                ToastUtil.show(R.string.to_wd_network_error);
                return;
            }
            requestRedPacket();
        }
        if (rewardAdReady && rewardAd != null && !claimStarted) {
            claimStarted = true;
            rewardAd.show(getActivity());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_reward_receive;
    }

    @Override
    protected int getWidth() {
        return DensityUtil.dialogWidth;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.iv_close) {
            // The close icon does not close the dialog. It opens RetainDialog with this dialog as
            // its callback, and onConfirm or onCancel decides what happens next.
            RetainDialog.start(getActivity(), this);
            ExtraParams params = new ExtraParams.Builder()
                    .setEventId("1000000024")
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getToken(), params, null);
        } else if (resId == R.id.btn_receive) {
            //如果没有登录, 登录后再领取
            if (!SdkContext.getInstance().isLoggedIn()) {
                ToastUtil.show(R.string.to_wd_toast_login);
                ToWithdrawLoginActivity.startSelf(getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            tryReceiveReward();
            ExtraParams params = new ExtraParams.Builder()
                    .setEventId("1000000023")
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getToken(), params, null);
        } else if (resId == R.id.rl_root) {
            // Tapping the root closes the dialog and tells the callback the user cancelled. The
            // callback is then cleared, so the cancel is delivered only once.
            dismiss();
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onCancel();
                WithdrawManager.rewardCallback = null;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // On back-key press-down, the callback is notified of the cancel and cleared. Both
                // branches return false, so the dialog's normal back handling still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //用户点返回键也通知回调
                    if (WithdrawManager.rewardCallback != null) {
                        WithdrawManager.rewardCallback.onCancel();
                        WithdrawManager.rewardCallback = null;
                    }
                    return false;
                }
                return false;
            }
        });
        // Availability is read only here, so later changes do not affect an open dialog.
        canShowAd = WithdrawManager.getInstance().isCashRewardAvailable();
        if (canShowAd) {
            requestRewardAd();
        }
        findViewById(R.id.rl_root).setOnClickListener(this);
        // iv_bg has no branch in onClick, so taps on it are only tracked.
        findViewById(R.id.iv_bg).setOnClickListener(this);
        receiveButton = findViewById(R.id.btn_receive);
        receiveButton.setOnClickListener(this);
        // The pulse animation started here is cleared in onDetachedFromWindow.
        CloseButtonDetector.startPulseAnimation(receiveButton);
        ImageView imageView = findViewById(R.id.iv_icon);
        Drawable drawable = AppUtils.getAppIcon(getContext());
        // Only a bitmap icon can be rounded, with a 5dp corner radius. Any other drawable type is
        // shown unchanged.
        if (drawable instanceof BitmapDrawable) {
            Bitmap roundBitmap = BitmapUtils.toRoundCorner(((BitmapDrawable) drawable).getBitmap(), DensityUtil.dp2px(5.0F));
            imageView.setImageBitmap(roundBitmap);
        } else {
            imageView.setImageDrawable(drawable);
        }
        TextView textViewName = findViewById(R.id.tv_app_name);

        // The tips text is replaced only when the config is loaded and its text is non-empty.
        // Otherwise the layout's own text remains.
        if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().cashRewardTips)) {
            //设置展现内容标题
            TextView textViewTips = findViewById(R.id.tv_tips);
            textViewTips.setText(AdConfigManager.getWithdrawConfig().cashRewardTips);
        }
        textViewName.setText(AppUtils.getAppName(getContext()));
        TextView maxRewardView = findViewById(R.id.tv_max_reward);
        // maxReward is formatted into the string resource, and the result is parsed as HTML so
        // markup in the resource renders.
        maxRewardView.setText(Html.fromHtml(getContext().getString(R.string.to_wd_max_reward, maxReward)));
        findViewById(R.id.iv_close).setOnClickListener(this);
        // Reacting to the "action_wx_login" local broadcast by retrying the claim is how a claim
        // interrupted by login resumes.
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tryReceiveReward();
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, new IntentFilter("action_wx_login"));
        loadInfoFlowAd();
        ExtraParams params = new ExtraParams.Builder()
                .setEventId("1000000019")
                .build();
        ServerApi.reportDotAction(SdkContext.getInstance().getToken(), params, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the receiver from onCreate, so login broadcasts after the dialog closes no
        // longer trigger a claim.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        if (receiveButton != null) {
            receiveButton.clearAnimation();
        }
    }

    @Override
    protected int getAnimStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public void onConfirm() {
        // Confirming the retain dialog acts exactly like tapping receive, including the login
        // check and event reporting.
        findViewById(R.id.btn_receive).performClick();
    }

    @Override
    public void onCancel() {
        // Cancelling in the retain dialog closes this dialog and delivers the cancel only once,
        // clearing the shared callback.
        dismiss();
        if (WithdrawManager.rewardCallback != null) {
            WithdrawManager.rewardCallback.onCancel();
            WithdrawManager.rewardCallback = null;
        }
    }

    public static void start(Activity activity, float amount, int max, int rewardType) {
        new RewardReceiveDialog(activity, amount, max, rewardType).show();
    }
}
