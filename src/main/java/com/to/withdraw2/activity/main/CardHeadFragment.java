/*
 * Header for the phone-card withdrawal page, built on HeadFragment's shared views and its
 * mConfigBean field. initData fetches type-5 withdraw configs and shows the first one's income in
 * both amount labels. If the list is empty it shows a fixed 100 instead, and after a failed
 * request the labels are left unchanged. The button checks the phone balance against that income,
 * and updateBalance shows the balance with progress measured against 100.
 */
package com.to.withdraw2.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.NumberUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.WithdrawConfigList;
import com.to.tosdk.R;

import sdk.core.base.context.SdkContext;

public class CardHeadFragment extends HeadFragment {
    @Override
    protected void initData() {
        String oaid = SdkContext.getInstance().getOaid();
        ServerApi.fetchWithdrawConfigListByType(SdkContext.getInstance().getAppId(), oaid, 5,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int code, String data) {
                        Activity activity = getActivity();
                        // Skips the update when the fragment is detached, since getString and the
                        // views need a live host.
                        if (activity == null) return;
                        WithdrawConfigList configList = WithdrawConfigList.fromJson(data);
                        if (configList != null && configList.withdrawConfigs != null
                                && !configList.withdrawConfigs.isEmpty()) {
                            // Only the first config is used; it also becomes the one the click
                            // handler compares against.
                            mConfigBean = configList.withdrawConfigs.get(0);
                            String des = getString(R.string.to_wd_x_rmb, mConfigBean.getIncome());
                            mTvAmount.setText(des);
                            mTvAmount2.setText(des);
                        } else {
                            // The fallback amount is shown but mConfigBean stays unset, so clicks
                            // then do nothing beyond tracking.
                            String des = getString(R.string.to_wd_x_rmb, "100");
                            mTvAmount.setText(des);
                            mTvAmount2.setText(des);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (mConfigBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        double dhbBalance = SdkContext.getInstance().getPhoneBalance();
        // The income string is parsed to a number by NumberUtils before comparing.
        double amount = NumberUtils.toFloat(mConfigBean.getIncome());
        // Only the shortfall case gives feedback; with enough balance the click has no further
        // effect here.
        if (dhbBalance < amount) {
            ToastUtil.show("话费余额不足");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvBanner.setImageResource(R.drawable.to_img_wd2_money_banner_phonecard);
        // 535 is formatted into the fake-success text as a fixed number.
        mTvFakeSuccess.setText(getString(R.string.to_wd2_fake_success, 535));
        mTvTitle.setText(R.string.to_wd2_card_title);
        mTvType.setText(R.string.to_wd2_card);
        mBtnWdNow.setText(R.string.to_wd2_get_card);
    }

    @Override
    public void updateBalance() {
        double dhbBalance = SdkContext.getInstance().getPhoneBalance();
        mTvBalance.setText(getString(R.string.to_wd_x_rmb, String.valueOf(dhbBalance)));
        // Progress is the balance divided by 100. For example, 35.5 gives 0.355, and the value is
        // not clamped.
        mProgressView.setCurrentPercent((float) (dhbBalance / 100f));
    }
}
