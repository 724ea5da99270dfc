/*
 * Shows the header of the withdraw screen: a title bar with back and more buttons, the user's coin
 * balance converted to a money amount, and the coin-to-money exchange hint. The balance is drawn
 * once in onViewCreated and redrawn by updateCoins whenever the local broadcast
 * action_wd_apply_success arrives. The receiver is registered there and removed in onDestroy. The
 * more button opens a popup that is built once; its entries all route back to the same onClick,
 * which starts the action and then dismisses the popup. On test devices the popup also offers
 * unbind and check-in refresh entries, and six rapid title taps open the debug screen.
 */
package com.to.withdraw.activity.main.head;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.activity.ToWebViewActivity;
import com.to.base.common.DensityUtil;
import com.to.base.common.MachineUtils;
import com.to.base.common.StatusBarUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.ServerApi;
import com.to.base.network2.ResponseCallback;
import com.to.tosdk.R;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.withdraw.activity.BaseWithdrawFragment;
import com.to.withdraw.activity.ToWithdrawFeedbackActivity;
import com.to.withdraw.activity.ToWithdrawLoginActivity;
import com.to.withdraw.activity.ToWithdrawRecordListActivity;
import com.to.withdraw.activity.main.coins.WithdrawCoinsFragment;
import com.to.withdraw.debug.DebugActivity;

import java.math.BigDecimal;
import java.util.List;

import app.adconfig.AdConfigManager;
import sdk.core.base.context.SdkContext;
import sdk.withdraw.manager.WithdrawManager;
import app.math.DivideUtil;

public class WithdrawHeadFragment extends BaseWithdrawFragment implements View.OnClickListener {

    /**
     * Listener for the apply-success broadcast; created in onViewCreated and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mReceiver;

    private TextView mTvTitle;
    private ImageView mIvMore;
    /**
     * Balance shown in money units; like mTvAbout it stays null until onViewCreated, which is why
     * updateCoins checks both.
     */
    private TextView mTvMineCoinsCount;
    private TextView mTvAbout;

    /**
     * Built on the first showMore call and reused afterwards, so which entries are visible depends
     * on the config and device checks made at that first call.
     */
    private PopupWindow mPopupWindow;

    /**
     * Time of the last tap and length of the current run of taps, used by the title gesture in
     * initDebug.
     */
    private long mLastTitleClickTime;
    private int mTitleClickCounter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw_head, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.iv_back).setOnClickListener(this);
        View flTitle = view.findViewById(R.id.fl_title);
        StatusBarUtils.fitStatusBar(view.getContext(), flTitle);
        mTvTitle = view.findViewById(R.id.tv_title);
        mIvMore = view.findViewById(R.id.iv_more);
        mIvMore.setOnClickListener(this);

        TextView tvMineCoins = view.findViewById(R.id.tv_mine_coins);
        String coinText = WithdrawManager.getCoinText();
        tvMineCoins.setText(getString(R.string.to_wd_mine_coins, coinText));

        mTvMineCoinsCount = view.findViewById(R.id.tv_mine_coins_count);
        Drawable coinDrawable = WithdrawManager.getCoinDrawable();
        if (coinDrawable != null) {
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with the
            // drawable's current bounds, so they are set here to a 20dp square.
            coinDrawable.setBounds(0, 0, DensityUtil.dp2px(20f), DensityUtil.dp2px(20f));
            mTvMineCoinsCount.setCompoundDrawables(coinDrawable, null, null, null);
        }

        TextView tvExchange = view.findViewById(R.id.tv_exchange);
        // COIN_RATIO is printed with no decimals, e.g. 10000.0 becomes "10000".
        String coinsShow = String.format("%.0f", WithdrawManager.COIN_RATIO);
        tvExchange.setText(getString(R.string.to_wd_coins_to_rmb_tips, coinsShow, coinText));

        mTvAbout = view.findViewById(R.id.tv_mine_coins_about);

        // First draw of the balance, made before the receiver exists; later redraws come from the
        // broadcast.
        updateCoins();

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateCoins();
            }
        };
        // Registered with the activity's LocalBroadcastManager, so only in-process broadcasts with
        // this action trigger a refresh.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mReceiver, new IntentFilter("action_wd_apply_success"));

        initDebug();
    }

    private void initDebug() {
        if (MachineUtils.isTestDevice(getContext())) {
            // 快速连续点击标题 6 次打开调试页
            mTvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Taps less than 500 ms apart extend the run; a slower tap restarts it at 1.
                    // Example: taps at 0, 300, 600, 900, 1200 and 1500 ms give counts 1 to 6 and
                    // open the debug screen on the sixth. A seventh quick tap makes 7, so the
                    // screen does not open again until a pause resets the count.
                    if ((currentTimeMillis - mLastTitleClickTime) < 500) {
                        mTitleClickCounter++;
                    } else {
                        mTitleClickCounter = 1;
                    }
                    mLastTitleClickTime = currentTimeMillis;
                    if (mTitleClickCounter == 6) {
                        DebugActivity.startSelf(requireActivity());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The popup entries share this listener with the back and more buttons, so ids from both
        // layouts are handled here; each popup action dismisses the popup after its work has been
        // started.
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_detail) {
            // The record list needs a logged-in user; otherwise a toast is shown and the login
            // screen opens instead.
            if (SdkContext.getInstance().isLogin()) {
                ToWithdrawRecordListActivity.startSelf(getActivity());
            } else {
                ToastUtil.show(R.string.to_wd_toast_login);
                ToWithdrawLoginActivity.startSelf(getActivity());
            }
            dismissMore();
            // Reports the detail-entry tap under a fixed event id for the current user, whether or
            // not the user is logged in, and passes no callback.
            ExtraParams params = new ExtraParams.Builder()
                    .setEventId("1000000004")
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getUserId(), params, null);
        } else if (id == R.id.iv_more) {
            showMore();
        } else if (id == R.id.tv_feedback) {
            ToWithdrawFeedbackActivity.startSelf(getActivity());
            dismissMore();
        } else if (id == R.id.tv_user_agreement) {
            openWebView(AppStatementHelper.getUserAgreementUrl(), getString(R.string.to_wd_user_agreement));
            dismissMore();
        } else if (id == R.id.tv_privacy_policy) {
            openWebView(AppStatementHelper.getPrivacyPolicyUrl(), getString(R.string.to_wd_privacy_policy));
            dismissMore();
        } else if (id == R.id.tv_unbind_user) {
            doUnbindUser();
            dismissMore();
        } else if (id == R.id.tv_update_check_in) {
            doUpdateCheckIn();
            dismissMore();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openWebView(String registerClause, String text) {
        ToWebViewActivity.start(getActivity(), registerClause, text, true);
    }

    public void updateCoins() {
        // Also called from the broadcast receiver, so it returns early when the fragment is
        // detached, where getString would throw.
        if (!isAdded()) {
            return;
        }
        if (mTvMineCoinsCount == null || mTvAbout == null) {
            return;
        }
        float localWithdrawBalance = SdkContext.getInstance().getCoins();
        float coinRatio = WithdrawManager.COIN_RATIO;
        // Converts coins to money with the divisor 10000 / ratio. Example: with ratio 100, 12345
        // coins gives 12345 / 100 = 123.45; with ratio 10000 the divisor is 1, so coins map one to
        // one.
        float mineBalance = localWithdrawBalance / (10000 / coinRatio);
        // Going through Float.toString keeps the float's short decimal form, then ROUND_DOWN
        // truncates to two places, e.g. 1.239 shows as 1.23, so a balance is never rounded up.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(mineBalance));
        mineBalance = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();

        String contentFormat;
        // Whole numbers are used only when the ratio is exactly 10000, the one-to-one case; any
        // other ratio shows two decimals.
        if ((10000 - coinRatio) == 0) {
            contentFormat = "%.0f";
        } else {
            contentFormat = "%.2f";
        }
        mTvMineCoinsCount.setText(String.format(contentFormat, mineBalance));
        // The about text always divides the raw coin count by 10000, whatever COIN_RATIO is.
        mTvAbout.setText(getString(R.string.to_wd_about_rmb, DivideUtil.divideFormatted(SdkContext.getInstance().getCoins(), 10000)));
    }

    private void doUpdateCheckIn() {
        ServerApi.updateCheckIn(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                ToastUtil.show("更新签到成功!");
                // The callback may arrive after the fragment has left its activity, hence the null
                // check.
                if (WithdrawHeadFragment.this.getActivity() != null) {
                    FragmentManager supportFragmentManager = WithdrawHeadFragment.this.getActivity().getSupportFragmentManager();
                    List<Fragment> fragments = supportFragmentManager.getFragments();
                    // Only fragments held directly by the activity's manager are scanned; every
                    // WithdrawCoinsFragment found there refreshes its user info.
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        if (fragment instanceof WithdrawCoinsFragment) {
                            ((WithdrawCoinsFragment) fragment).updateUserInfo();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show("更新签到失败 ：" + message);
            }
        });
    }

    private void doUnbindUser() {
        // The result is only reported by a toast; nothing on this screen is refreshed.
        ServerApi.deleteBindUser(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                ToastUtil.show("解绑用户成功!");
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show("解绑用户失败 ：" + message);
            }
        });
    }

    private void showMore() {
        // Entries hidden in the layout are shown and wired only when their condition holds: the
        // legal links need a withdraw config and a non-empty URL, and the debug entries need a
        // test device.
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.to_layout_more, null);

            view.findViewById(R.id.tv_detail).setOnClickListener(this);
            view.findViewById(R.id.tv_feedback).setOnClickListener(this);

            if (null != AdConfigManager.getWithdrawConfig()) {
                if (!TextUtils.isEmpty(AppStatementHelper.getUserAgreementUrl())) {
                    TextView tvUserAgreement = view.findViewById(R.id.tv_user_agreement);
                    tvUserAgreement.setVisibility(View.VISIBLE);
                    tvUserAgreement.setOnClickListener(this);
                }

                if (!TextUtils.isEmpty(AppStatementHelper.getPrivacyPolicyUrl())) {
                    TextView tvPrivacyPolicy = view.findViewById(R.id.tv_privacy_policy);
                    tvPrivacyPolicy.setVisibility(View.VISIBLE);
                    tvPrivacyPolicy.setOnClickListener(this);
                }
            }

            if (MachineUtils.isTestDevice(getContext())) {

                TextView tvUnbindUser = view.findViewById(R.id.tv_unbind_user);
                tvUnbindUser.setVisibility(View.VISIBLE);
                tvUnbindUser.setOnClickListener(this);

                TextView tvUpdateCheckIn = view.findViewById(R.id.tv_update_check_in);
                tvUpdateCheckIn.setVisibility(View.VISIBLE);
                tvUpdateCheckIn.setOnClickListener(this);
            }

            mPopupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置点击外部可以关闭
            mPopupWindow.setOutsideTouchable(true);
            // 设置阴影效果
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mPopupWindow.setElevation(18f);
            }
        }

        // Anchored below the more icon, then moved up by the icon height and left so that the
        // popup's left edge sits 100dp left of the icon's right edge. For example, a 24dp icon
        // gives an x offset of minus 76dp, and the popup top lines up with the icon top.
        mPopupWindow.showAsDropDown(mIvMore,
                -DensityUtil.dp2px(100f) + mIvMore.getWidth(), -mIvMore.getHeight());
    }

    private void dismissMore() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void finish() {
        // Guards against a call made after the fragment is no longer attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters from the same activity-scoped manager that was used to register; skipped if
        // the activity is already gone.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
    }
}
