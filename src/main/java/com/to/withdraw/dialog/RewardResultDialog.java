/*
 * Shows a full-screen result dialog after a cash reward. It formats the credited amount and the
 * current balance from SdkContext, shows how much is left to reach 100, cycles tip texts in a
 * carousel, and loads a banner ad into a container below the content. Callers go through the
 * static show, which sets the amount and the bonus flag before show() so that onCreate can read
 * them. The bonusSuccess flag picks which event id is reported, both when the dialog is created
 * and when the earn-more button is tapped. onDetachedFromWindow stops the button's pulse animation
 * and destroys any loaded ad.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.CloseButtonDetector;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.ServerApi;
import com.to.tosdk.R;
import com.to.withdraw.widget.CarouselView;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.ads.api.express.ExpressAdDelegate;
import app.ads.api.express.ExpressAdListener;
import app.adconfig.AdConfigManager;
import sdk.core.base.context.SdkContext;
import sdk.core.base.dialog.BaseDialog;
import sdk.core.withdraw.adapter.CarouselAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 提现奖励结果弹窗
 */
public class RewardResultDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Reward shown as the '+x' text. It is read once in onCreate, so it must be set before the
     * dialog is first shown. It is formatted with two decimals, so 1.5 becomes '1.50'.
     */
    private float amount;

    /**
     * Set only when a banner loads and destroyed on detach. It stays null if the ad request fails.
     */
    private ExpressAdDelegate adView;

    private ViewGroup adContainer;

    /**
     * Picks between paired event ids. True reports 1000000027 on open and 1000000029 on earn-more;
     * false reports 1000000028 and 1000000030.
     */
    private boolean bonusSuccess;

    private View earnMoreButton;

    public RewardResultDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getTheme() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.to_dialog_withdraw_reward_result;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Earn-more reports its event and then dismisses, and the close icon only dismisses. Any
        // other view wired to this listener, such as iv_bg, reaches only the click tracking at the
        // end.
        int id = v.getId();
        if (id == R.id.btn_earn_more) {
            String eventId = bonusSuccess ? "1000000029" : "1000000030";
            ExtraParams extraParams = new ExtraParams.Builder()
                    .setEventId(eventId)
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getUserKey(), extraParams, null);
            dismiss();
        } else if (id == R.id.close_iv) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView cashView = findViewById(R.id.tv_increase_cash);
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        cashView.setText(getContext().getString(R.string.to_wd_plus_x_rmb, String.format(Locale.US, "%.2f", amount)));
        TextView balanceView = findViewById(R.id.tv_balance);
        balanceView.setText(getContext().getString(R.string.to_wd_balance, String.format(Locale.US, "%.2f", SdkContext.getInstance().getBalance())));
        TextView earnMoreAvailableView = findViewById(R.id.tv_earn_more_available);
        float balance = SdkContext.getInstance().getBalance();
        // The gap to 100 is shown only below 100: a balance of 37.5 gives '62.50'. At 100 or more
        // the view becomes INVISIBLE rather than GONE, so it still takes up its space in the
        // layout.
        if (balance < 100) {
            earnMoreAvailableView.setText(getContext().getString(R.string.to_wd_earn_more_available, String.format(Locale.US, "%.2f", 100 - balance)));
        } else {
            earnMoreAvailableView.setVisibility(View.INVISIBLE);
        }
        CarouselView carouselView = findViewById(R.id.carousel_view);
        List<String> list;
        // Config text is split on '|' into carousel items, so 'a|b|c' gives three items. If the
        // config is missing or the text is empty, three bundled tips are used instead.
        // Arrays.asList returns a fixed-size list.
        if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().cashRewardCarouselText)) {
            list = Arrays.asList(AdConfigManager.getWithdrawConfig().cashRewardCarouselText.split("\\|"));
        } else {
            list = new ArrayList<>();
            list.add(getContext().getString(R.string.to_wd_tips_1));
            list.add(getContext().getString(R.string.to_wd_tips_2));
            list.add(getContext().getString(R.string.to_wd_tips_3));
        }
        CarouselAdapter carouselAdapter = new CarouselAdapter(list);
        carouselView.setAdapter(carouselAdapter);
        carouselView.startFlipping();
        findViewById(R.id.close_iv).setOnClickListener(this);
        earnMoreButton = findViewById(R.id.btn_earn_more);
        earnMoreButton.setOnClickListener(this);
        // The pulse keeps running until onDetachedFromWindow clears it.
        CloseButtonDetector.startPulseAnimation(earnMoreButton);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        adContainer = findViewById(R.id.fl_ad_container);
        // adContainer must be assigned before this call, because onViewAdded adds the ad view into
        // it.
        loadAd();

        String eventId = bonusSuccess ? "1000000027" : "1000000028";
        ExtraParams extraParams = new ExtraParams.Builder()
                .setEventId(eventId)
                .build();
        ServerApi.reportDotAction(SdkContext.getInstance().getUserKey(), extraParams, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (earnMoreButton != null) {
            earnMoreButton.clearAnimation();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Requests a banner for the host activity. On load, the delegate is stored and shown, which
     * leads to onViewAdded placing the ad view full width in adContainer. On error, the content is
     * re-centered and the request is cleared from AdManager.
     */
    private void loadAd() {
        AdParams adParams = new AdParams.Builder()
                .setTitle("YOUR_AD_UNIT_ID")
                .setTag("\u4fe1\u606f\u6d41-\u73b0\u91d1\u7ea2\u5305-\u7ed3\u679c")
                .setWidth(4)
                .build();
        AdManager.getInstance().loadBanner(getActivity(), adParams, new ExpressAdListener() {
            @Override
            public void onAdLoaded(ExpressAdDelegate adView, AdTraceInfo traceInfo, boolean fromCache) {
                RewardResultDialog.this.adView = adView;
                adView.show(getActivity());
            }

            @Override
            public void onViewAdded(View adView) {
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adContainer.addView(adView, params);
            }

            @Override
            public void onError(AdErrorInfo error, AdTraceInfo traceInfo) {
                // no ad: center the content instead of placing it above the ad container
                View view = findViewById(R.id.rl_content);
                // The cast requires rl_content's parent to be a RelativeLayout. Passing 0 as the
                // anchor of ABOVE removes that rule, so CENTER_IN_PARENT can take effect.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = 0;
                layoutParams.addRule(RelativeLayout.ABOVE, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                view.setLayoutParams(layoutParams);
                AdManager.getInstance().clear(getActivity(), adParams);
            }
        });
    }

    /**
     * The setters run before show() because show triggers onCreate, which reads amount and
     * bonusSuccess.
     */
    public static void show(Activity activity, float amount, boolean bonusSuccess) {
        RewardResultDialog dialog = new RewardResultDialog(activity);
        dialog.setAmount(amount);
        dialog.setBonusSuccess(bonusSuccess);
        dialog.show();
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setBonusSuccess(boolean bonusSuccess) {
        this.bonusSuccess = bonusSuccess;
    }
}
