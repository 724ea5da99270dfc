/*
 * Shows the outcome of a submitted withdrawal as an animated three-step progress: applied, dealing
 * and transfer success. startSelf passes a parcelable WithdrawApplyResult, and onCreate fills the
 * step texts and calls startProgressAnim. That animates the first line, marks step two done, then
 * animates the second line fully when the result asks for polling and halfway otherwise. At the
 * end of this chain refreshWdStatus schedules run on the progress layout. run queries the order
 * details and either shows the done layout or schedules the next poll until the poll count runs
 * out. Every finish broadcasts a local exit action.
 */
package com.to.withdraw.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.common.StatusBarUtils;
import com.to.base.common.HtmlUtils;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.WithdrawApplyResult;
import com.to.base.network2.ServerApi;
import com.to.base.network2.WithdrawDetail;
import com.to.base.network2.ResponseCallback;
import com.to.tosdk.R;
import com.to.withdraw.widget.AnimLineView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.adconfig.AdConfigManager;
import sdk.core.base.context.SdkContext;

public class ToWithdrawApplyDoneActivity extends BaseWithdrawActivity implements View.OnClickListener, Runnable {

    /**
     * Key under which startSelf stores the apply result and onCreate reads it back.
     */
    private static final String EXTRA_WD_APPLY_RESULT = "extra_wd_apply_result";

    private WithdrawApplyResult mApplyResult;

    /**
     * Per-instance month-day time formatter with US locale, used for all three step timestamps.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);

    /**
     * Number of polls already scheduled; compared with the result's poll limit so polling stops
     * after that many requests.
     */
    private int mCurPollNum;

    private ViewGroup mProgressLay;
    private AnimLineView mLineView1, mLineView2;
    private TextView mTvApplyStatus, mTvApplyTime;
    private ImageView mIvWxDealingStatus, mIvWxSuccessStatus;
    private TextView mTvWxDealingStatus, mTvWxDealingTime;
    private TextView mTvWxSuccessStatus, mTvWxSuccessTime;

    /**
     * Faded in by showApplyDoneLay while the progress layout fades out.
     */
    private ViewGroup mDoneLay;

    /**
     * Puts the apply result in the intent extras; onCreate finishes at once if it arrives null.
     */
    public static void startSelf(Activity activity, WithdrawApplyResult applyResult) {
        Intent intent = new Intent(activity, ToWithdrawApplyDoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_WD_APPLY_RESULT, applyResult);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Sent after super.finish on every finish, including the early exit in onCreate, so
        // receivers registered for this action are notified of any close.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_wd_exit"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_continue_earn) {
            finish();

            ExtraParams wifiParams = new ExtraParams.Builder()
                    .setEventId("1000000015")
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getUserId(), wifiParams, null);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_apply_done);
        StatusBarUtils.setColor(this, Color.TRANSPARENT, findViewById(R.id.fl_title));

        mApplyResult = getIntent().getParcelableExtra(EXTRA_WD_APPLY_RESULT);

        // 获取不到提现记录，直接退出
        if (mApplyResult == null) {
            finish();
            return;
        }

        String amount = mApplyResult.getIncome();

        mProgressLay = findViewById(R.id.rl_progress);
        mLineView1 = findViewById(R.id.v_line_1);
        mLineView2 = findViewById(R.id.v_line_2);

        mTvApplyStatus = findViewById(R.id.tv_apply_status);
        mTvApplyStatus.setText(getString(R.string.to_wd_x_rmb_already_apply, amount));
        mTvApplyTime = findViewById(R.id.tv_apply_time);
        mTvApplyTime.setText(mDateFormat.format(new Date(mApplyResult.getApplyTime())));
        mIvWxDealingStatus = findViewById(R.id.iv_wx_dealing_status);
        mTvWxDealingStatus = findViewById(R.id.tv_wx_dealing_status);
        mTvWxDealingTime = findViewById(R.id.tv_wx_dealing_time);
        mTvWxDealingTime.setText(mDateFormat.format(new Date(mApplyResult.getApplyTime())));
        mIvWxSuccessStatus = findViewById(R.id.iv_wx_success_status);
        mTvWxSuccessStatus = findViewById(R.id.tv_wx_success_status);

        // Uses the withdraw config's transfer tips when the config exists and the text is
        // non-empty, otherwise the default string resource.
        String tips = AdConfigManager.getWithdrawConfig() == null || TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().withdrawTransferTips) ?
                getString(R.string.to_wd_transfer_tips) : AdConfigManager.getWithdrawConfig().withdrawTransferTips;
        // A polled result shows the deal-success text in step three; a non-polled result shows the
        // transfer tips instead.
        mTvWxSuccessStatus.setText(mApplyResult.isPoll() ? getString(R.string.to_wd_wx_deal_success) : tips);
        mTvWxSuccessTime = findViewById(R.id.tv_wx_success_time);

        mDoneLay = findViewById(R.id.ll_done);
        TextView tvAmount = findViewById(R.id.tv_cash_amount);
        tvAmount.setText(HtmlUtils.fromHtml(getString(R.string.to_wd_congratulation_done, amount)));
        TextView tips2 = findViewById(R.id.tv_transfer_tips);

        // The done-layout tips are replaced only by non-empty config text; otherwise the layout's
        // own text stays.
        if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().withdrawTransferTips)) {
            tips2.setText(AdConfigManager.getWithdrawConfig().withdrawTransferTips);
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_continue_earn).setOnClickListener(this);

        // This also starts polling, since refreshWdStatus runs when the second line's animation
        // ends.
        startProgressAnim();

        ExtraParams wifiParams = new ExtraParams.Builder()
                .setEventId("1000000009")
                .build();
        ServerApi.reportDotAction(SdkContext.getInstance().getUserId(), wifiParams, null);
    }

    private void refreshWdStatus() {
        // Returns when there is no result, polling is off or the poll limit is reached. Example:
        // with a limit of 3, calls schedule polls 1, 2 and 3, and the fourth call returns.
        if (mApplyResult == null || !mApplyResult.isPoll() || mCurPollNum >= mApplyResult.getPollNum()) {
            return;
        }
        mCurPollNum++;
        // The first poll waits one second; later polls wait three seconds after the previous
        // unsuccessful response.
        long delay = mCurPollNum == 1 ? 1000L : 3000L;
        // Posting on the progress layout runs run() on the main thread, so the callbacks below can
        // touch views.
        mProgressLay.postDelayed(this, delay);
    }

    @Override
    public void run() {
        ServerApi.fetchPayWithdrawDetails(mApplyResult.getOrderId(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                WithdrawDetail wdResult = WithdrawDetail.parse(response);
                if (wdResult != null && wdResult.isSuccess()) {
                    mTvWxSuccessTime.setText(mDateFormat.format(new Date(wdResult.getFinishTime())));
                    showApplyDoneLay();
                } else {
                    refreshWdStatus();
                }
            }

            @Override
            public void onFailure(int code, String response) {

            }
        });
    }

    /**
     * Stops the spinner set by startLoadingAnim and marks step three done in dark text. After 500
     * ms it fades the progress layout out over 250 ms, then fades the done layout in over 450 ms.
     */
    private void showApplyDoneLay() {
        mIvWxSuccessStatus.clearAnimation();
        mIvWxSuccessStatus.setImageResource(R.drawable.to_ic_wd_step_3_done);
        mTvWxSuccessStatus.setTextColor(0xFF333333);
        mTvWxSuccessTime.setTextColor(0xFF333333);

        ObjectAnimator progressAnim = ObjectAnimator.ofFloat(mProgressLay, View.ALPHA, 1F, 0F).setDuration(250);
        ObjectAnimator doneAnim = ObjectAnimator.ofFloat(mDoneLay, View.ALPHA, 0F, 1F).setDuration(450);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(progressAnim, doneAnim);
        animatorSet.setStartDelay(500);
        animatorSet.start();
    }

    private void startLoadingAnim() {
        mIvWxSuccessStatus.setImageResource(R.drawable.to_ic_wd_step_loading);
        // Rotates about the icon centre, one turn per second at constant speed, repeating until
        // showApplyDoneLay clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        mIvWxSuccessStatus.startAnimation(rotateAnimation);
    }

    private void startProgressAnim() {

        // Runs when the second line ends: starts polling and, for polled results, the spinner on
        // step three.
        AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                refreshWdStatus();

                if (mApplyResult.isPoll()) {
                    startLoadingAnim();
                }
            }
        };

        AnimatorListenerAdapter listenerAdapter1 = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIvWxDealingStatus.setImageResource(R.drawable.to_ic_wd_step_2_done);
                mTvWxDealingStatus.setTextColor(0xFF333333);
                // Example: a non-polled result stops the line at 0.5 with step three showing tips,
                // and refreshWdStatus then returns without polling.
                mLineView2.animateTo(mApplyResult.isPoll() ? 1.0F : 0.5F, listenerAdapter);
            }
        };

        // Chain order: first line to full, then listenerAdapter1, then the second line, then
        // listenerAdapter.
        mLineView1.animateTo(1.0F, listenerAdapter1);
    }
}
