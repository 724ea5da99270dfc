/*
 * Shows a full-screen dialog with the user's balance, how much more is needed to reach 100, and a
 * carousel of tips, and reports events for display and some clicks. onCreate reads the balance,
 * fills the text, picks the carousel lines from the withdraw config or built-in strings, wires
 * click listeners and sends the display report. onClick routes taps to dismissing, a toast, or
 * opening the withdraw page.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.DensityUtil;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.ServerApi;
import com.to.tosdk.R;
import com.to.withdraw.widget.CarouselView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import sdk.core.base.context.SdkContext;
import app.adconfig.AdConfigManager;
import sdk.core.base.dialog.BaseDialog;
import sdk.withdraw.manager.WithdrawManager;
import sdk.core.withdraw.adapter.CarouselAdapter;

public class WithdrawBalanceDialog extends BaseDialog implements View.OnClickListener {

    public WithdrawBalanceDialog(@NonNull Context context) {
        super(context);
    }

    public static void showDialog(Activity activity) {
        WithdrawBalanceDialog dialog = new WithdrawBalanceDialog(activity);
        dialog.show();
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        // Full screen height, so the root view covers the screen and a tap on it can dismiss the
        // dialog.
        return DensityUtil.screenHeight;
    }

    @Override
    protected int getTheme() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.to_dialog_withdraw_cash_balance;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the root closes the dialog. The background image also has this listener but no
        // branch here; being clickable, it takes its own taps, so those don't dismiss.
        if (id == R.id.rl_root) {
            dismiss();
        } else if (id == R.id.btn_wd_now) {
            // Shows a toast and reports the click but leaves the dialog open.
            ToastUtil.show(R.string.to_wd_cash_reach_100);

            ExtraParams extraParams = new ExtraParams.Builder()
                    .setEventId("1000000025")
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getAppId(), extraParams, null);
        } else if (id == R.id.iv_close) {
            dismiss();

            ExtraParams extraParams = new ExtraParams.Builder()
                    .setEventId("1000000026")
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getAppId(), extraParams, null);
        } else if (id == R.id.tv_go_wallet) {
            // Opens the withdraw page first, then closes this dialog.
            WithdrawManager.getInstance().showWithdrawPageSimple(getActivity(), WithdrawManager.balanceCallback);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //余额
        TextView tvBalance = findViewById(R.id.tv_balance);
        // Locale.US keeps a '.' decimal separator. For example, a balance of 37.5 shows as "37.50"
        // and the amount still needed as 100 - 37.5 = "62.50".
        float balance = SdkContext.getInstance().getBalance();
        tvBalance.setText(getContext().getString(R.string.to_wd_balance, String.format(Locale.US, "%.2f", balance)));
        //再赚多少才可以提现100
        TextView tvEarnMore = findViewById(R.id.tv_earn_more_available);
        if (balance < 100) {
            tvEarnMore.setText(getContext().getString(R.string.to_wd_earn_more_available, String.format(Locale.US, "%.2f", 100 - balance)));
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the layout does not shift once
            // the balance reaches 100.
            tvEarnMore.setVisibility(View.INVISIBLE);
        }
        //轮播温馨提示
        CarouselView carouselView = findViewById(R.id.carousel_view);
        List<String> autoPlayList;
        // A missing config or empty carousel text falls back to three built-in tips. Otherwise the
        // text is split on '|', escaped because split takes a regex, so "a|b|c" gives three lines
        // and text with no '|' gives one.
        if (AdConfigManager.getWithdrawConfig() == null || TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().cashRewardCarouselText)) {
            autoPlayList = new ArrayList<>();
            autoPlayList.add(getContext().getString(R.string.to_wd_tips_1));
            autoPlayList.add(getContext().getString(R.string.to_wd_tips_2));
            autoPlayList.add(getContext().getString(R.string.to_wd_tips_3));
        } else {
            // Arrays.asList returns a fixed-size list backed by the split array.
            autoPlayList = Arrays.asList(AdConfigManager.getWithdrawConfig().cashRewardCarouselText.split("\\|"));
        }
        carouselView.setAdapter(new CarouselAdapter(autoPlayList));
        carouselView.startFlipping();//开始轮播

        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.iv_bg).setOnClickListener(this);
        findViewById(R.id.btn_wd_now).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_go_wallet).setOnClickListener(this);

        //弹窗展示打点
        ExtraParams extraParams = new ExtraParams.Builder()
                .setEventId("1000000020")
                .build();
        // Sent every time onCreate runs, which is once for each new dialog instance shown.
        ServerApi.reportDotAction(SdkContext.getInstance().getAppId(), extraParams, null);
    }
}
