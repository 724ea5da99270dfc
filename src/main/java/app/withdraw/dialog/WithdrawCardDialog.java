/*
 * Shows a card reward dialog that the user opens by tapping. The tap either claims the reward
 * directly or first shows a rewarded video ad, depending on a check made once in onCreate.
 * openCard and claimReward show the ad, and the ad's play-start and close events trigger
 * requestCardReward. The server result updates the shared SdkContext, turns the card image to its
 * opened state, and is forwarded to the static WithdrawManager.rewardCallback, which also receives
 * most ad events. That callback is cleared by releaseCallback once the reward result is in and the
 * ad has ended (or no ad was used), or when the user dismisses the dialog.
 */
package app.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.to.base.common.AppUtils;
import com.to.base.common.BitmapUtils;
import com.to.base.common.CloseButtonDetector;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.DensityUtil;
import com.to.base.common.MachineUtils;
import com.to.base.common.SpUtils;
import com.to.base.common.ToastUtil;
import com.to.base.common.NumberUtils;
import com.to.base.network2.AwardResult;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.AdsRedPacketConfig;
import com.to.tosdk.R;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import app.rewardvideo.RewardVideoAd;
import app.rewardvideo.RewardVideoAdapter;
import sdk.core.ActivityTracker;
import sdk.core.base.dialog.BaseDialog;
import sdk.core.base.context.SdkContext;
import sdk.withdraw.manager.CashRewardCallback;
import sdk.withdraw.manager.WithdrawManager;

public class WithdrawCardDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Decided once in onCreate. When false, no ad is loaded and the open tap asks the server
     * directly.
     */
    private boolean adEnabled;
    /**
     * Set only by onAdSwapped. Until then, an open tap with ads enabled just shows the not-ready
     * toast.
     */
    private boolean adReady;
    /**
     * True from the first show of the ad until onPlayFailed, so repeated taps never show the ad
     * twice.
     */
    private boolean claiming;
    /**
     * Once set it stays true in this class, so the server is asked at most once per dialog even
     * though both onPlayStart and onClosed call requestCardReward.
     */
    private boolean requesting;
    private boolean adFinished; // 广告是否完结了
    private boolean resultReady; // 活动处理是否完结了
    /**
     * Server failure text kept while an ad is in use, so onPlayEnd can toast it after playback
     * rather than over the ad.
     */
    private String errorMessage;
    /**
     * Set when a request was skipped for lack of network. It makes onPlayEnd toast the network
     * error and lets later taps retry the request.
     */
    private boolean networkError;
    private RewardVideoAd rewardAd;
    private ImageView cardImage, openImage;
    private TextView cardResultText, availableText, continueButton;

    public WithdrawCardDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getThemeResId() {
        return R.style.CustomCenterDialogAnim;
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
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw2_card;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The back key tells the listener about the dismissal and clears it. Returning false still
        // lets the dialog handle back itself.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    CashRewardCallback callback = WithdrawManager.rewardCallback;
                    if (callback != null) {
                        callback.onDismiss();
                        WithdrawManager.rewardCallback = null;
                    }
                }
                return false;
            }
        });

        adEnabled = app.withdraw.WithdrawManager.shouldShowWithdrawTip();
        if (adEnabled) {
            loadRewardAd();
        }
        cardImage = findViewById(R.id.iv_card);
        cardResultText = findViewById(R.id.tv_card_result);
        availableText = findViewById(R.id.tv_wd_available);
        openImage = findViewById(R.id.iv_open);
        openImage.setOnClickListener(this);
        // The pulse runs until the reward is shown or the dialog leaves the window, where the
        // animation is cleared.
        CloseButtonDetector.startPulseAnimation(openImage);
        continueButton = findViewById(R.id.btn_continue_earn);
        continueButton.setOnClickListener(this);
        ImageView appIconIv = findViewById(R.id.iv_app_icon);

        Drawable drawable = AppUtils.getAppIcon(getContext());
        // Only bitmap icons can be given 12dp rounded corners; any other drawable is shown
        // unchanged.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = BitmapUtils.toRoundCorner(((BitmapDrawable) drawable).getBitmap(), DensityUtil.dp2px(12f));
            appIconIv.setImageBitmap(bitmap);
        } else {
            appIconIv.setImageDrawable(drawable);
        }

        TextView appNameTextView = findViewById(R.id.tv_app_name);
        appNameTextView.setText(getContext().getString(R.string.to_wd2_card_reward_tips, AppUtils.getAppName(getContext())));

        // 余额
        TextView cardBalanceTv = findViewById(R.id.tv_card_balance);
        cardBalanceTv.setText(getContext().getString(R.string.to_wd_x_rmb, String.valueOf(SdkContext.getInstance().getCardBalance())));
        TextView redPacketBalanceTv = findViewById(R.id.tv_red_packet_balance);
        redPacketBalanceTv.setText(getContext().getString(R.string.to_wd_x_rmb, String.valueOf(SdkContext.getInstance().getRedPacketBalance())));

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        findViewById(R.id.rl_root).setOnClickListener(this);
    }

    private void loadRewardAd() {
        // The same params are reused in onPlayEnd to prepare the next ad once this one has played.
        final AdParams adParams = new AdParams.Builder().setTitle("YOUR_AD_PLACEMENT_ID").setTag("红包激励").build();
        AdManager.getInstance().loadWithCallback(getHostActivity(), adParams, new RewardVideoAdapter() {
            @Override
            public void onAdClicked(AdTraceInfo ad) {
                CashRewardCallback callback = WithdrawManager.rewardCallback;
                if (callback != null) {
                    callback.onAdClicked(ad);
                }
            }

            @Override
            public void onAdSwapped(RewardVideoAd oldAd, AdTraceInfo currentAd, boolean isSwapSuccess) {
                // The ad becomes showable only here. The ad object passed in is kept for
                // claimReward to show.
                adReady = true;
                rewardAd = oldAd;
                CashRewardCallback callback = WithdrawManager.rewardCallback;
                if (callback != null) {
                    callback.onAdSwapped(oldAd, currentAd, isSwapSuccess);
                }
            }

            @Override
            public void onPlayStart(AdTraceInfo ad) {
                // Requesting at play start as well as on close lets the reward arrive while the ad
                // is still on screen. The requesting flag keeps this to a single server call.
                CashRewardCallback callback = WithdrawManager.rewardCallback;
                if (callback != null) {
                    callback.onPlayStart(ad);
                }
                // 广告播放，请求业务奖励记录
                requestCardReward();
            }

            @Override
            public void onAdShow(AdTraceInfo ad) {
                CashRewardCallback callback = WithdrawManager.rewardCallback;
                if (callback != null) {
                    callback.onAdShow(ad);
                }
            }

            @Override
            public void onGroupPlayFailed(AdErrorInfo error, AdTraceInfo ad) {
                CashRewardCallback callback = WithdrawManager.rewardCallback;
                if (callback != null) {
                    callback.onGroupPlayFailed(error, ad);
                }
            }

            @Override
            public void onReward(AdTraceInfo ad) {
                CashRewardCallback callback = WithdrawManager.rewardCallback;
                if (callback != null) {
                    callback.onReward(ad);
                }
            }

            @Override
            public void onClosed(AdTraceInfo ad) {
                // 广告关闭，请求业务奖励记录
                requestCardReward();
                // Set after the request is started, so releaseCallback can clear the callback at
                // once if the result has already come back.
                adFinished = true;
                CashRewardCallback callback = WithdrawManager.rewardCallback;
                if (callback != null) {
                    callback.onClosed(ad);
                }
                // Runs after onClosed is relayed, so the listener gets the close event before it
                // may be cleared.
                releaseCallback();
            }

            @Override
            public void onPlayEnd(AdTraceInfo ad) {
                CashRewardCallback callback = WithdrawManager.rewardCallback;
                if (callback != null) {
                    callback.onPlayEnd(ad);
                }
                // Failures seen during playback are deferred to this point. The network error
                // takes priority over a stored server message.
                if (networkError) {
                    ToastUtil.show(R.string.to_wd_network_error);
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.show(errorMessage);
                }
                // Ad close and the reward result can arrive in either order. Both call
                // releaseCallback, and the later one clears the callback.
                releaseCallback();
                // Preloads another ad so a later dialog can show one without waiting.
                AdManager.getInstance().prepare(getHostActivity(), adParams);
            }

            @Override
            public void onPlayFailed(AdTraceInfo ad, AdErrorInfo errorInfo) {
                // Resetting claiming lets the next open tap show the ad again.
                claiming = false;
                CashRewardCallback callback = WithdrawManager.rewardCallback;
                if (callback != null) {
                    callback.onPlayFailed(ad, errorInfo);
                }
            }
        });
    }

    private void releaseCallback() {
        // Clears WithdrawManager.rewardCallback only after the reward result has arrived and
        // either the ad has ended or no ad was used.
        if (resultReady && (adFinished || !adEnabled)) { // 活动处理结束、进行广告或跳过广告
            CloseTestLogger.log("CashReward", "set ToCashRewardCallback null");
            WithdrawManager.rewardCallback = null;
        }
    }

    /**
     * Handles the open tap. The withdraw manager's interval check drops taps that come too soon;
     * then the reward is requested directly or through the loaded ad.
     */
    private void openCard() {
        // 如果点击太频繁，不处理
        if (!app.withdraw.WithdrawManager.checkIntervalElapsed(getHostActivity())) {
            return;
        }

        if (!adEnabled) {
            // 直接请求业务奖励记录
            requestCardReward();
            return;
        }
        if (adReady) {
            claimReward();
        } else {
            ToastUtil.show(R.string.to_wd_ad_not_ready);
        }
    }

    private void claimReward() {
        // After a tap the ad is not shown again unless it failed to play. Further taps only retry
        // the request when the earlier attempt found no network.
        if (claiming) {
            if (networkError) {
                // 网络异常且已尝试领取过，重新请求
                if (MachineUtils.isNetworkAvailable(ActivityTracker.getApplication())) {
                    requestCardReward();
                } else {
                    ToastUtil.show(R.string.to_wd_network_error);
                }
            }
        }
        // Reached on the first tap or after onPlayFailed reset claiming. A retry tap above never
        // reshows the ad, because claiming is still true then.
        if (adReady && rewardAd != null && !claiming) {
            claiming = true;
            rewardAd.show(getHostActivity());
        }
    }


    /**
     * With no network it only records networkError and returns without setting requesting, so a
     * later call can still try again.
     */
    private void requestCardReward() {
        if (requesting) {
            return;
        }
        if (!MachineUtils.isNetworkAvailable(ActivityTracker.getApplication())) {
            networkError = true;
            return;
        }
        requesting = true;
        networkError = false;
        // 请求业务服务器，处理奖励
        ServerApi.awardCost(SdkContext.getInstance().getUserId(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String dataJson) {
                // If parsing yields null, nothing is shown or forwarded, but resultReady is still
                // set below so the callback can be released.
                AwardResult bean = AwardResult.parse(dataJson);
                if (bean != null) {
                    SdkContext.getInstance().updateAward(bean);
                    float cash = NumberUtils.toFloat(bean.getCash());

                    // The config data from the response is handed to the manager's config holder
                    // when one is set.
                    AdsRedPacketConfig listener = app.withdraw.WithdrawManager.config;
                    if (listener != null) {
                        listener.save(bean.getConfigData());
                    }

                    // 本地存储时间
                    SpUtils.getInstance("sp_name_withdraw").putLong("sp_key_last_red_packet_time", System.currentTimeMillis());

                    // Views are updated only while a host activity exists. The callback, release
                    // and broadcast below run either way.
                    if (getHostActivity() != null) {
                        openImage.clearAnimation();
                        openImage.setVisibility(View.INVISIBLE);
                        availableText.setVisibility(View.INVISIBLE);
                        cardImage.setImageResource(R.drawable.to_img_wd2_hongbao_popup_card_opened);
                        cardResultText.setText(getHostActivity().getString(R.string.to_wd2_x_rmb_card, bean.getCash()));
                        cardResultText.setVisibility(View.VISIBLE);
                        continueButton.setVisibility(View.VISIBLE);
                    }
                    CashRewardCallback callback = WithdrawManager.rewardCallback;
                    if (callback != null) {
                        // Reports the card balance after updateAward, together with the amount
                        // just won parsed as a float.
                        callback.onRewardSuccess((float) SdkContext.getInstance().getCardBalance(), cash);
                    }
                }
                resultReady = true;
                releaseCallback();
                // 发送刷新用户信息广播
                LocalBroadcastManager.getInstance(ActivityTracker.getApplication()).sendBroadcast(new Intent("action_refresh_user_ino"));
            }

            @Override
            public void onFailure(int code, String msg) {
                // Without an ad the message is toasted at once. With an ad it is stored for
                // onPlayEnd.
                if (!adEnabled) {
                    // 没有广告直接Toast，有广告在广告关闭后处理
                    ToastUtil.show(msg);
                } else {
                    errorMessage = msg;
                }
                CashRewardCallback callback = WithdrawManager.rewardCallback;
                if (callback != null) {
                    callback.onError(msg);
                }
                resultReady = true;
                releaseCallback();
                // Any failure closes the dialog once the listener has been told and possibly
                // released.
                dismiss();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vId = v.getId();
        // rl_root covers taps outside the card. iv_bg has a listener but no branch here, so a tap
        // on it is only tracked and does not reach rl_root's dismiss.
        if (R.id.rl_root == vId || R.id.btn_continue_earn == vId || R.id.iv_close == vId) {
            dismiss();
            CashRewardCallback callback = WithdrawManager.rewardCallback;
            if (callback != null) {
                callback.onDismiss();
                WithdrawManager.rewardCallback = null;
            }
        } else if (R.id.iv_open == vId) {
            openCard();
        }
        // Reports the click to the analytics library on every path.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // openImage is null if onCreate never ran.
        if (openImage != null) {
            openImage.clearAnimation();
        }
    }

    /**
     * Creates and shows a fresh dialog each call; none of its state carries over between calls.
     */
    public static void show3(Activity context) {
        WithdrawCardDialog dialog = new WithdrawCardDialog(context);
        dialog.show();
    }
}
