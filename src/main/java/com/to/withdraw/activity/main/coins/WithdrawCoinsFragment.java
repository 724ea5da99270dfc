/*
 * Runs the coin withdrawal page. It fills two three-column grids, one of coin tiers and one of
 * check-in tiers, from two server requests, and it refreshes the user's coins and check-in status.
 * It also answers the base class's eligibility checks for the selected tier: balance, check-in
 * days, user level and active days. It then submits the withdrawal. Each TierLoader fills its own
 * list in place and notifies its own adapter. The two loaders share the inherited first-unmet-tier
 * fields, which only the first matching tier ever sets.
 */
package com.to.withdraw.activity.main.coins;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.to.base.common.NumberUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserInfo;
import com.to.base.network2.WithdrawApplyResult;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.network2.WithdrawConfigList;
import com.to.base.ui.widget.recycler.CommonViewHolder;
import com.to.base.ui.widget.recycler.ItemAdapter;
import com.to.base.ui.widget.recycler.OnItemClickListener;
import com.to.tosdk.R;
import com.to.withdraw.activity.ToWithdrawApplyDoneActivity;
import com.to.withdraw.activity.main.CommonFragment;
import com.to.withdraw.activity.main.head.WithdrawHeadFragment;
import com.to.withdraw.dialog.WithdrawErrorDialog;

import java.util.List;

import sdk.core.base.context.SdkContext;
import sdk.withdraw.manager.WithdrawManager;

/**
 * 金币提现：金币档位（typeValue 1）和签到档位（typeValue 3），按金币、签到天数、等级、活跃天数判断能否提现
 */
public class WithdrawCoinsFragment extends CommonFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both grids use one item layout. The checkIn flag decides whether an item shows required
        // days or required gold, and whether it compares against mCurCheckInPos or mCurPos for the
        // highlight.
        mAdapter = new TierAdapter(mList, mItemListener, false);
        initList(mRvCoins, mAdapter);
        mCheckInAdapter = new TierAdapter(mCheckInList, mCheckInItemListener, true);
        initList(mRvCheckIn, mCheckInAdapter);

        String appId = SdkContext.getInstance().getAppId();
        String userId = SdkContext.getInstance().getUserId();
        // The two tier requests run at the same time. Whichever finishes first scans its tiers
        // first for the shared first-unmet-level and first-unmet-active fields.
        ServerApi.fetchWithdrawConfigList(appId, userId, new TierLoader(mList, mAdapter));
        ServerApi.listPayWithdrawConfig(appId, userId, new TierLoader(mCheckInList, mCheckInAdapter));
        // User info is fetched alongside the tiers, so check-in days and coins may arrive before
        // or after the grids fill.
        updateUserInfo();
    }

    private void initList(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        // Three tiers per row; extra tiers wrap onto further rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 重新拉取用户信息（金币、签到），刷新签到栏和头部余额
     */
    public void updateUserInfo() {
        ServerApi.reportLoginHistory(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                UserInfo userInfo = UserInfo.fromJson(data);
                // The response can arrive after the fragment is detached, and getString or
                // getParentFragmentManager would then throw. A null parse result leaves the old
                // values on screen.
                if (userInfo == null || !isAdded()) {
                    return;
                }
                // The user info is stored globally before the views update, so isCheckInEnough and
                // the head fragment read the fresh check-in days and coins.
                SdkContext.getInstance().setUserInfo(userInfo);
                mTvCheckInDays.setText(getString(R.string.to_wd_check_in_days, userInfo.getCheckInDays()));
                mTvCheckInStatus.setText(userInfo.isCheckedInToday() ? R.string.to_wd_checked_in_today : R.string.to_wd_not_checked_in_today);
                // The head is found by type among the fragments of the parent manager. If no
                // WithdrawHeadFragment is attached, only the check-in texts change.
                for (Fragment fragment : getParentFragmentManager().getFragments()) {
                    if (fragment instanceof WithdrawHeadFragment) {
                        ((WithdrawHeadFragment) fragment).updateCoins();
                    }
                }
            }

            // Failure is ignored, so the previous check-in texts and balance stay.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    protected boolean isBalanceEnough() {
        // A missing selection counts as not enough. Example: 1200 coins against a tier whose gold
        // is "1000" gives true.
        WithdrawConfigBean config = getCurConfigBean();
        return config != null && SdkContext.getInstance().getCoins() >= NumberUtils.toInt(config.getGold());
    }

    @Override
    protected boolean isCheckInEnough() {
        UserInfo userInfo = SdkContext.getInstance().getUserInfo();
        // With no stored user info the day count is 0, so any tier that needs one or more check-in
        // days fails.
        int checkInDays = userInfo != null ? userInfo.getCheckInDays() : 0;
        return checkInDays >= getCurConfigBean().getWithdrawDay();
    }

    @Override
    protected boolean isUserLevelEnough() {
        return isLevelEnough(getCurConfigBean());
    }

    @Override
    protected boolean isActiveDayEnough() {
        return isActiveEnough(getCurConfigBean());
    }

    private boolean isLevelEnough(WithdrawConfigBean config) {
        // Only condition type 1 is gated by level; every other type passes. Example: type 1, user
        // level 3, required level 5 gives false.
        return config.getConditionType() != 1 || WithdrawManager.userLevel >= config.getUserLevel();
    }

    private boolean isActiveEnough(WithdrawConfigBean config) {
        // && binds tighter than ||, so only type 2 is gated. For that type it fails while the
        // active info has not loaded yet, and otherwise it needs the active-day count to reach
        // getCtActiveDay.
        return config.getConditionType() != 2
                || mUserActiveInfo != null && mUserActiveInfo.getActiveDayCount() >= config.getCtActiveDay();
    }

    /**
     * 申请提现：成功后扣减本地金币、通知头部刷新，并打开提现进度页；失败按错误码弹窗；结果都告诉宿主回调
     */
    @Override
    protected void doWithdrawApply() {
        // The tier is captured when the request starts, so the coin deduction in the callback uses
        // that tier even if the selection changes meanwhile.
        final WithdrawConfigBean config = getCurConfigBean();
        UserInfo userInfo = SdkContext.getInstance().getUserInfo();
        ServerApi.applyWithdraw(SdkContext.getInstance().getAppId(), config.getGold(), userInfo.getOpenId(),
                config.getIncome(), config.getId(), userInfo.getAccountId(), WithdrawManager.userLevel,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int code, String data) {
                        WithdrawApplyResult result = WithdrawApplyResult.fromJson(data);
                        // If the result can't be parsed or the activity is gone, nothing is
                        // deducted, reported or opened.
                        if (result == null || getActivity() == null) {
                            return;
                        }
                        // The local balance is cut by the tier's gold without waiting for a server
                        // refresh. Example: 1500 coins and a tier of "1000" leaves 500.
                        SdkContext.getInstance().setCoins(SdkContext.getInstance().getCoins() - NumberUtils.toInt(config.getGold()));
                        if (WithdrawManager.balanceCallback != null) {
                            // The host gets the income as a float together with the balance after
                            // the deduction.
                            WithdrawManager.balanceCallback.onWithdrawSuccess(NumberUtils.toFloat(result.getIncome()),
                                    SdkContext.getInstance().getCoins());
                        }
                        // Other local receivers learn of the successful application through the
                        // "action_wd_apply_success" action.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action_wd_apply_success"));
                        ToWithdrawApplyDoneActivity.startSelf(getActivity(), result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The host is told of the error even when the fragment is detached. The
                        // dialog needs an attached fragment, because getParentFragmentManager
                        // throws otherwise.
                        if (WithdrawManager.balanceCallback != null) {
                            WithdrawManager.balanceCallback.onError(msg);
                        }
                        if (isAdded()) {
                            // The dialog receives the code, the message and the tier, so it can
                            // choose what to show for this failure.
                            WithdrawErrorDialog.showErrorDialog(getParentFragmentManager(), code, msg, config);
                        }
                    }
                });
    }

    /**
     * 档位加载后记下第一个等级、活跃天数不满足的档位，条件面板只为它们显示
     */
    private class TierLoader implements ResponseCallback<String> {
        /**
         * This is the same list instance the adapter holds, so filling it in place is what the
         * adapter displays.
         */
        private final List<WithdrawConfigBean> list;
        private final RecyclerView.Adapter<?> adapter;

        TierLoader(List<WithdrawConfigBean> list, RecyclerView.Adapter<?> adapter) {
            this.list = list;
            this.adapter = adapter;
        }

        @Override
        public void onSuccess(int code, String data) {
            WithdrawConfigList configList = WithdrawConfigList.fromJson(data);
            if (configList == null || !isAdded()) {
                return;
            }
            // The list is cleared before refilling so that a repeated load does not duplicate
            // tiers.
            list.clear();
            for (WithdrawConfigBean bean : configList.withdrawConfigs) {
                // Null entries are dropped, so grid positions follow only the non-null tiers.
                if (bean == null) {
                    continue;
                }
                list.add(bean);
                // Only set while still null, so it keeps the first failing tier in server order. A
                // later load or the other loader never replaces it.
                if (mFirstUnMeetLevelBean == null && !isLevelEnough(bean)) {
                    mFirstUnMeetLevelBean = bean;
                }
                // Records the first tier that is gated by active days and not yet met. This check
                // runs against whatever active info is present when the response arrives.
                if (mFirstUnMeetActiveBean == null && bean.getConditionType() == 2 && !isActiveEnough(bean)) {
                    mFirstUnMeetActiveBean = bean;
                }
            }
            // The whole grid is rebound once after the loop, not once per tier.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int code, String msg) {
            // On failure the list keeps its previous contents, and the server message is shown as
            // a toast.
            ToastUtil.show(msg);
        }
    }

    /**
     * 档位：金额，及所需金币或签到天数；选中的档位高亮
     */
    private class TierAdapter extends ItemAdapter<WithdrawConfigBean> {
        /**
         * True for the check-in grid. It picks both the condition text and the selection index
         * that convert compares against.
         */
        private final boolean checkIn;

        TierAdapter(List<WithdrawConfigBean> list, OnItemClickListener<WithdrawConfigBean> listener, boolean checkIn) {
            super(WithdrawCoinsFragment.this.getContext(), R.layout.to_recycler_item_withdraw_tier, list, listener);
            this.checkIn = checkIn;
        }

        @Override
        public void convert(CommonViewHolder holder, WithdrawConfigBean bean, int position) {
            holder.setText(R.id.tv_amount, getString(R.string.to_wd_x_rmb, bean.getIncome()));
            // Check-in tiers show their required days; coin tiers show their gold with the coin
            // unit name from WithdrawManager.
            holder.setText(R.id.tv_condition, checkIn ? getString(R.string.to_wd_check_in_x_days, bean.getWithdrawDay())
                    : getString(R.string.to_wd_x_coins, bean.getGold(), WithdrawManager.getCoinText()));
            // The highlight is set only when an item binds, so a change to mCurPos or
            // mCurCheckInPos appears only after the adapter rebinds that item.
            holder.itemView.setSelected(position == (checkIn ? mCurCheckInPos : mCurPos));
        }
    }
}
