/*
 * Shows the withdrawal screen: two lists of withdrawal amounts (coin options and check-in
 * options), a progress panel for an unmet level or active-day condition, and a withdraw button.
 * The two item listeners clear each other's selection, and getCurConfigBean picks whichever list
 * holds one; that choice drives both the progress panel and the withdraw flow. onWithdrawClick
 * runs a chain of checks and then either plays a rewarded video or goes straight to the CPA config
 * fetch before calling doWithdrawApply. The balance, level, active-day, check-in and apply steps
 * are overridable hooks. The user's active info and the rewarded video are fetched asynchronously
 * when the view is created, and the results land in fields that later clicks read.
 */
package com.to.withdraw.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.activity.ToWebViewActivity;
import com.to.base.common.ClickUtils;
import com.to.base.common.MachineUtils;
import com.to.base.common.HtmlUtils;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserActivityInfo;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.ui.widget.recycler.ItemAdapter;
import com.to.base.ui.widget.recycler.OnItemClickListener;
import com.to.tosdk.R;
import com.to.withdraw.activity.BaseWithdrawFragment;
import com.to.withdraw.activity.ToWithdrawLoginActivity;
import com.to.withdraw.dialog.RewardTipsDialog;
import com.to.withdraw.dialog.ToAlertDialogFragment;
import com.to.withdraw.dialog.WithdrawActiveDialog;
import com.to.withdraw.dialog.WithdrawCheckInDialog;
import com.to.withdraw.dialog.WithdrawErrorDialog;
import com.to.withdraw.dialog.WithdrawLevelDialog;
import com.to.withdraw.dialog.WithdrawNotEnoughDialog;
import com.to.withdraw.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.rewardvideo.RewardVideoAd;
import app.rewardvideo.RewardVideoAdapter;
import sdk.core.ActivityTracker;
import app.adconfig.AdConfigManager;
import app.adconfig.WithdrawConfig;
import sdk.core.base.context.SdkContext;
import sdk.withdraw.manager.WithdrawCallback;
import sdk.withdraw.manager.WithdrawManager;
import app.withdraw.WidgetManager;

/**
 * Base withdraw page; subclasses fill the lists and adapters and override the condition hooks and
 * doWithdrawApply to supply real results.
 */
public class CommonFragment extends BaseWithdrawFragment implements View.OnClickListener {
    protected RelativeLayout mContentLay;
    protected TextView mTvCoins;
    protected RecyclerView mRvCoins;

    /**
     * Backing data for the coin option list; mCurPos indexes into it.
     */
    protected List<WithdrawConfigBean> mList = new ArrayList<>();
    protected ItemAdapter<WithdrawConfigBean> mAdapter;
    /**
     * -1 means no coin option is selected; getCurConfigBean checks this selection before the
     * check-in one.
     */
    protected int mCurPos = -1;
    protected OnItemClickListener<WithdrawConfigBean> mItemListener = new ItemListener();
    /**
     * Selects the tapped coin option, clears any check-in selection along with its description
     * bubble, then refreshes the condition panel. Example: mCurPos 2, tap row 4 → rows 2 and 4 are
     * redrawn and mCurPos becomes 4.
     */
    class ItemListener implements OnItemClickListener<WithdrawConfigBean> {
        @Override
        public void onItemClicked(int position, WithdrawConfigBean model) {
            // Tapping the already-selected row changes nothing here, but the check-in clearing and
            // the panel refresh below still run.
            if (mCurPos != position) {
                if (mAdapter != null) {
                    if (mCurPos != -1) {
                        // The old row is redrawn so its selected look goes away; this is skipped
                        // when nothing was selected.
                        mAdapter.notifyItemChanged(mCurPos);
                    }
                    mCurPos = position;
                    mAdapter.notifyItemChanged(mCurPos);
                }
            }
            if (mCheckInAdapter != null && mCurCheckInPos != -1) {
                // The index is copied and the field reset before notifying, so the old row is
                // redrawn after the selection has already moved to -1.
                int tmpPos = mCurCheckInPos;
                mCurCheckInPos = -1;
                mCheckInAdapter.notifyItemChanged(tmpPos);
                hideCheckInDesc();
            }
            showOrHideConditionDesc();
        }
    }

    protected RecyclerView mRvCheckIn;
    protected TextView mTvCheckInDays;
    protected ImageView mBtnCheckIn;
    protected TextView mTvCheckInStatus;
    protected TextView mTvCheckInGoal;
    protected LinearLayout mCheckInDescLay;
    protected TextView mTvDescTitle;
    protected TextView mTvDescDetail;
    protected ImageView mIvArrow;

    protected RelativeLayout mConditionDescLay;
    protected ProgressView mProgressView;
    protected TextView mTvTargetCondition;
    protected TextView mTvCurrentCondition;

    /**
     * Adapter, data and selected index (-1 for none) for the check-in option list; these mirror
     * the coin list fields.
     */
    protected ItemAdapter<WithdrawConfigBean> mCheckInAdapter;
    protected List<WithdrawConfigBean> mCheckInList = new ArrayList<>();
    protected int mCurCheckInPos = -1;
    protected OnItemClickListener<WithdrawConfigBean> mCheckInItemListener = new CheckInItemListener();
    /**
     * Mirror of ItemListener for the check-in list: it also shows the description bubble for the
     * new row and reports an event carrying that option's income.
     */
    class CheckInItemListener implements OnItemClickListener<WithdrawConfigBean> {
        @Override
        public void onItemClicked(int position, WithdrawConfigBean model) {
            if (mCurCheckInPos != position) {
                if (mCheckInAdapter != null) {
                    if (mCurCheckInPos != -1) {
                        mCheckInAdapter.notifyItemChanged(mCurCheckInPos);
                    }
                    mCurCheckInPos = position;
                    mCheckInAdapter.notifyItemChanged(mCurCheckInPos);
                    // showCheckInDesc positions its arrow from mCurCheckInPos, so it must run
                    // after the field is updated.
                    showCheckInDesc(mCurCheckInPos);

                    if (model != null) {
                        ExtraParams extraParams = new ExtraParams.Builder()
                                .setEventId("1000000034")
                                .setValue(model.getIncome())
                                .build();
                        ServerApi.reportDotAction(SdkContext.getInstance().getUserId(), extraParams, null);
                    }
                }
            }

            // Clears the coin selection, so that getCurConfigBean falls through to this check-in
            // row.
            if (mAdapter != null && mCurPos != -1) {
                int tmpPos = mCurPos;
                mCurPos = -1;
                mAdapter.notifyItemChanged(tmpPos);
            }
            showOrHideConditionDesc();
        }
    }

    protected TextView mBtnGoPlayGame;
    protected ImageView mBtnWdNow;

    /**
     * Ad handed over by onAdSwapped; it stays null until the preload delivers one, and mIsClicked
     * records a confirmed request made while it was still null.
     */
    private RewardVideoAd mToRewardVideoAd2;
    private boolean mIsClicked;
    //start---------------------业务逻辑变量-----------------------//
    protected UserActivityInfo mUserActiveInfo;
    /**
     * When non-null, the level or active progress panel is shown only for this exact bean
     * (compared by reference); other unmet options hide it.
     */
    protected WithdrawConfigBean mFirstUnMeetActiveBean;
    protected WithdrawConfigBean mFirstUnMeetLevelBean;
    //end---------------------业务逻辑变量-----------------------//

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout that holds every view looked up in onViewCreated.
        return inflater.inflate(R.layout.to_fragment_withdraw_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must give this RelativeLayout a LayoutTransition, because the next line calls
        // it directly; 250 ms animates children being shown or hidden.
        mContentLay = view.findViewById(R.id.rl_content);
        // 设置 RelativeLayout 添加子视图时展现变化动画
        mContentLay.getLayoutTransition().setDuration(250);

        mTvCoins = (TextView) view.findViewById(R.id.tv_wd_coins);
        // Fills the coin label with the text from WithdrawManager.getCoinText() through a format
        // string resource.
        mTvCoins.setText(getString(R.string.to_wd_coins, WithdrawManager.getCoinText()));

        mRvCoins = (RecyclerView) view.findViewById(R.id.rv_coins);

        mRvCheckIn = (RecyclerView) view.findViewById(R.id.rv_check_in);
        mTvCheckInDays = (TextView) view.findViewById(R.id.tv_check_in_days);
        mBtnCheckIn = (ImageView) view.findViewById(R.id.btn_check_in);
        // Check-in, go-play, withdraw and rules clicks all route to onClick, which dispatches on
        // the view id.
        mBtnCheckIn.setOnClickListener(this);

        mTvCheckInStatus = (TextView) view.findViewById(R.id.tv_check_in_status);
        mTvCheckInGoal = (TextView) view.findViewById(R.id.tv_check_in_goal);

        mCheckInDescLay = (LinearLayout) view.findViewById(R.id.ll_check_in_desc);
        mTvDescTitle = (TextView) view.findViewById(R.id.tv_desc_title);
        mTvDescDetail = (TextView) view.findViewById(R.id.tv_desc_detail);
        mIvArrow = (ImageView) view.findViewById(R.id.iv_arrow);

        mConditionDescLay = (RelativeLayout) view.findViewById(R.id.rl_condition_desc);
        mTvTargetCondition = (TextView) view.findViewById(R.id.tv_target_condition);
        mTvCurrentCondition = (TextView) view.findViewById(R.id.tv_current_condition);
        mBtnGoPlayGame = (TextView) view.findViewById(R.id.btn_go_play_game);
        mBtnGoPlayGame.setOnClickListener(this);
        mProgressView = (ProgressView) view.findViewById(R.id.progress_view);

        mBtnWdNow = (ImageView) view.findViewById(R.id.btn_wd_now);
        mBtnWdNow.setOnClickListener(this);

        view.findViewById(R.id.tv_rules).setOnClickListener(this);

        // 批量处理接口
        // 1：查询活跃相关信息
        getUserActiveUserInfo();
        //2：加载激励视频广告
        loadRewardAd();
    }


    /**
     * Central click handler. A fast repeat click is tracked but otherwise ignored; every other
     * click is dispatched by id and then tracked once at the end.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The tracking call sits on both exits, so a debounced click is still recorded.
        if (ClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int vid = v.getId();
        if (vid == R.id.tv_rules) {
            showWithdrawRules();
        } else if (vid == R.id.btn_wd_now) {
            onWithdrawClick();
        } else if (vid == R.id.btn_check_in) {
            // The check-in button closes the withdraw page by broadcast, tells the host that the
            // balance may have changed, and reports an event.
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            WithdrawCallback balanceCallback = WithdrawManager.balanceCallback;
            if (balanceCallback != null) {
                balanceCallback.onBalanceChanged();
            }

            ExtraParams extraParams = new ExtraParams.Builder()
                    .setEventId("1000000036")
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getUserId(), extraParams, null);
        } else if (vid == R.id.btn_go_play_game) {
            // 直接退出提现页面
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            ExtraParams extraParams = new ExtraParams.Builder()
                    .setEventId("1000000039")
                    .build();
            ServerApi.reportDotAction(SdkContext.getInstance().getUserId(), extraParams, null);
        }

        // Tracking runs after dispatch for every id, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns the coin selection if there is one, otherwise the check-in selection, otherwise
     * null; the listeners leave at most one of them set.
     */
    protected WithdrawConfigBean getCurConfigBean() {
        if (mList != null && mCurPos != -1) {
            return mList.get(mCurPos);
        } else if (mCheckInList != null && mCurCheckInPos != -1) {
            return mCheckInList.get(mCurCheckInPos);
        }
        return null;
    }

    /**
     * Withdraw gate chain, in order: report, widget prompt, network, selection, balance, check-in,
     * level, active days, login, then either the reward video or a direct apply. The first gate
     * that fails shows its toast or dialog and stops the chain. Example: with enough balance but
     * too few check-ins, the check-in dialog opens with the chosen option's withdraw days and
     * income.
     */
    public void onWithdrawClick() {
        ExtraParams extraParams = new ExtraParams.Builder()
                .setEventId("1000000005")
                .build();
        ServerApi.reportDotAction(SdkContext.getInstance().getUserId(), extraParams, null);

        // 小组件检查并引导添加
        if (WidgetManager.getInstance().isPinSupported(requireContext())
                && checkAndRequestWidgetWhenWithdraw()) {
            ToastUtil.show("请先点击\"添加\"，再进行提现！");
            return;
        }
        if (!MachineUtils.isNetworkAvailable(ActivityTracker.getApplication())) {
            ToastUtil.show(R.string.to_wd_network_error);
            return;
        }
        WithdrawConfigBean config = getCurConfigBean();
        if (config == null) {
            ToastUtil.show("请选择要提现的金额");
            return;
        }

        // This class returns false here, so without an override every attempt ends at the
        // not-enough dialog.
        if (!isBalanceEnough()) {
            WithdrawNotEnoughDialog.show(getFragmentManager(), 0);
            return;
        }

        // 检测签到是否满足
        if (!isCheckInEnough()) {
            WithdrawCheckInDialog.show(getFragmentManager(), config.getWithdrawDay(), config.getIncome());
            return;
        }

        // 检测用户等级
        if (!isUserLevelEnough()) {
            // 等级不足
            WithdrawLevelDialog.show(getFragmentManager());
            return;
        }

        // 检测活跃天数
        if (!isActiveDayEnough()) {
            // 活跃不足
            WithdrawActiveDialog.show(getFragmentManager());
            return;
        }

        // 未登录，发起登录
        if (!SdkContext.getInstance().isLoggedIn()) {
            ToastUtil.show(R.string.to_wd_toast_login);
            ToWithdrawLoginActivity.startSelf(getActivity());
            return;
        }


        // 需要观看激励视频广告，调起激励视频广告播放
        if (isNeedWatchRewardVideoAd(config)) {
            // 检测是否需要观看激励视频
            showRewardTipsDialog();
        } else {
            checkCpaConfigAndWithdrawApply();
        }
    }

    /**
     * Empty hook for subclasses.
     */
    protected void checkAndLoadCpa() {
    }

    /**
     * Shows the progress panel only when an option is selected, the balance is enough, and the
     * option's level (type 1) or active-day (type 2) condition is unmet. Any other type hides it.
     * Labels use the remote withdraw config's format strings when they are non-empty, and resource
     * strings otherwise.
     */
    protected void showOrHideConditionDesc() {
        WithdrawConfigBean config = getCurConfigBean();
        if (config == null) {
            mConditionDescLay.setVisibility(View.GONE);
            return;
        }
        if (!isBalanceEnough()) {
            mConditionDescLay.setVisibility(View.GONE);
            return;
        }

        int type = config.getConditionType();
        // 等级
        if (1 == type) {
            // Level comes from the static WithdrawManager.userLevel, not from the selected option.
            int currentLevel = WithdrawManager.userLevel;
            // A negative level hides the panel instead of showing level progress.
            if (currentLevel >= 0) {
                if (!isUserLevelEnough()) {
                    // A selected option that is not the first unmet one hides the panel, so
                    // progress is shown for one target only.
                    if (mFirstUnMeetLevelBean != null && config != mFirstUnMeetLevelBean) {
                        mConditionDescLay.setVisibility(View.GONE);
                        return;
                    }

                    int userLevel = config.getUserLevel();
                    String currentText;
                    // The remote format receives the current level first and the target level
                    // second, the same order as the resource string.
                    if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().currentLevelText)) {
                        currentText = String.format(AdConfigManager.getWithdrawConfig().currentLevelText, currentLevel, userLevel);
                    } else {
                        currentText = getString(R.string.to_wd_current_level, currentLevel, userLevel);
                    }
                    String buttonText;
                    if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().goPlayGameText)) {
                        buttonText = AdConfigManager.getWithdrawConfig().goPlayGameText;
                    } else {
                        buttonText = getString(R.string.to_wd_go_play_game);
                    }

                    String targetText;
                    if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().targetLevelText)) {
                        targetText = String.format(AdConfigManager.getWithdrawConfig().targetLevelText, userLevel);
                    } else {
                        targetText = getString(R.string.to_wd_level_target, userLevel);
                    }

                    mTvTargetCondition.setText(targetText);
                    mTvCurrentCondition.setText(currentText);
                    mBtnGoPlayGame.setText(buttonText);
                    // Fill ratio is current over target; for example level 3 of 10 gives 0.3.
                    mProgressView.setCurrentPercent((float) currentLevel / userLevel);

                    mConditionDescLay.setVisibility(View.VISIBLE);

                    // The event is reported every time the panel becomes visible, so each
                    // qualifying selection reports again.
                    ExtraParams extraParams = new ExtraParams.Builder()
                            .setEventId("1000000040")
                            .build();
                    ServerApi.reportDotAction(SdkContext.getInstance().getUserId(), extraParams, null);
                } else {
                    mConditionDescLay.setVisibility(View.GONE);
                }
            } else {
                mConditionDescLay.setVisibility(View.GONE);
            }
        } else if (2 == type) {
            // Until the active-info fetch succeeds this stays null and the active-day panel stays
            // hidden.
            if (mUserActiveInfo != null) {
                if (!isActiveDayEnough()) {
                    if (mFirstUnMeetActiveBean != null && config != mFirstUnMeetActiveBean) {
                        mConditionDescLay.setVisibility(View.GONE);
                        return;
                    }

                    int checkDay = mUserActiveInfo.getActiveDayCount();
                    int targetDay = config.getCtActiveDay();
                    String currentText;
                    if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().currentActiveText)) {
                        // The remote format receives the day count and mUserActiveInfo.getValue(),
                        // while the resource fallback receives the day count and the option's
                        // target day.
                        currentText = String.format(AdConfigManager.getWithdrawConfig().currentActiveText, checkDay, mUserActiveInfo.getValue());
                    } else {
                        currentText = getString(R.string.to_wd_current_active, checkDay, targetDay);
                    }

                    String buttonText;
                    if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().goPlayGameText)) {
                        buttonText = AdConfigManager.getWithdrawConfig().goPlayGameText;
                    } else {
                        buttonText = getString(R.string.to_wd_go_play_game);
                    }

                    String targetText;
                    if (AdConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(AdConfigManager.getWithdrawConfig().targetActiveText)) {
                        targetText = String.format(AdConfigManager.getWithdrawConfig().targetActiveText, targetDay);
                    } else {
                        targetText = getString(R.string.to_wd_active_target, targetDay);
                    }

                    mTvTargetCondition.setText(targetText);
                    mTvCurrentCondition.setText(currentText);
                    mBtnGoPlayGame.setText(buttonText);
                    // Example: 2 active days out of a target of 7 gives a fill of about 0.29.
                    mProgressView.setCurrentPercent((float) checkDay / targetDay);

                    mConditionDescLay.setVisibility(View.VISIBLE);

                    ExtraParams extraParams = new ExtraParams.Builder()
                            .setEventId("1000000040")
                            .build();
                    ServerApi.reportDotAction(SdkContext.getInstance().getUserId(), extraParams, null);
                } else {
                    mConditionDescLay.setVisibility(View.GONE);
                }
            } else {
                mConditionDescLay.setVisibility(View.GONE);
            }
        } else {
            mConditionDescLay.setVisibility(View.GONE);
        }
    }

    /**
     * Default condition hooks: the balance check fails by default, while the level, active-day and
     * check-in checks pass unless overridden.
     */
    protected boolean isBalanceEnough() {
        return false;
    }

    protected boolean isUserLevelEnough() {
        return true;
    }

    protected boolean isActiveDayEnough() {
        return true;
    }

    protected boolean isCheckInEnough() {
        return true;
    }

    /**
     * Returns true only when the scene 3 widget flow is active and no widget is added yet; in that
     * case it also requests the add with "3". The caller stops the withdrawal when this returns
     * true.
     */
    private boolean checkAndRequestWidgetWhenWithdraw() {
        // 需要时引导添加小组件，已添加则不拦截
        if (WidgetManager.getInstance().isScene3Active()) {
            if (WidgetManager.getInstance().hasWidgetAdded()) return false;
            WidgetManager.getInstance().addWidget(requireContext(), "3");
            return true;
        } else {
            return false;
        }
    }

    private void checkCpaConfigAndWithdrawApply() {
        // Reached from onWithdrawClick after the selection check, or from the ad's onAdShow; both
        // rely on a current selection.
        WithdrawConfigBean config = getCurConfigBean();
        // Type 3 configs skip the CPA config fetch and apply directly. Other types apply only if
        // that fetch succeeds; a failure shows the error dialog for this config and reaches the
        // host's callback.
        if (3 == config.getTypeValue()) {
            doWithdrawApply();
        } else {
            // The fetch sends the income as a string, the user id and the option id; the response
            // body is not read.
            ServerApi.fetchCpaConfig(String.valueOf(config.getIncome()),
                    SdkContext.getInstance().getUserId(), config.getId(), new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(int code, String value) {
                            doWithdrawApply();
                        }

                        @Override
                        public void onFailure(int err, String msg) {
                            if (WithdrawManager.balanceCallback != null) {
                                WithdrawManager.balanceCallback.onError(msg);
                            }
                            // The dialog gets the config captured when the fetch started, even if
                            // the selection changed in the meantime.
                            WithdrawErrorDialog.showErrorDialog(getFragmentManager(), err, msg, config);
                        }
                    });
        }
    }

    /**
     * Empty hook; subclasses perform the actual withdrawal request.
     */
    protected void doWithdrawApply() {
    }

    /**
     * Both a global cash config and the option's apply-type limit are needed before the video is
     * demanded.
     */
    private boolean isNeedWatchRewardVideoAd(WithdrawConfigBean config) {
        return WithdrawManager.hasCashConfig() && config.isUserApplyTypeLimit();
    }


    /**
     * 获取用户活跃信息
     */
    private void getUserActiveUserInfo() {
        // Fetches the active info once per view creation; a failure is ignored and leaves
        // mUserActiveInfo null.
        ServerApi.fetchUserActiveValue(SdkContext.getInstance().getUserId(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String value) {
                // Skips parsing if the fragment has been detached before the response arrives.
                if (isDetached()) return;
                mUserActiveInfo = UserActivityInfo.fromJson(value);
            }

            @Override
            public void onFailure(int err, String msg) {

            }
        });
    }

    /**
     * Preloads the rewarded video only when a cash config exists and its name is non-empty; that
     * name becomes the ad title. Otherwise the tips dialog can only ever show the waiting toast.
     */
    private void loadRewardAd() {
        if (WithdrawManager.hasCashConfig() && !TextUtils.isEmpty(WithdrawManager.getConfigName())) {
            AdParams adParams = new AdParams.Builder()
                    .setTitle(WithdrawManager.getConfigName())
                    .setTag("激励视频-每日提现")
                    .build();
            AdManager.getInstance().loadWithCallback(getActivity(),
                    adParams, new RewardVideoAdapter() {
                        @Override
                        public void onAdSwapped(RewardVideoAd oldAd, AdTraceInfo newInfo, boolean isAdavailable) {
                            // The delivered ad is stored as the ready ad; if the user already
                            // confirmed in the tips dialog, it plays right away.
                            mToRewardVideoAd2 = oldAd;
                            if (mIsClicked) {
                                showRewardVideoAd();
                            }
                        }

                        @Override
                        public void onAdShow(AdTraceInfo traceInfo) {
                            // The withdrawal application starts as soon as the ad begins showing,
                            // not when the reward or close callbacks fire.
                            checkCpaConfigAndWithdrawApply();
                        }


                        // Closing, play failures, clicks, rewards and play start and end do not
                        // affect the withdraw flow.
                        @Override
                        public void onClosed(AdTraceInfo traceInfo) {
                        }

                        @Override
                        public void onPlayFailed(AdTraceInfo traceInfo, AdErrorInfo error) {
                        }

                        @Override
                        public void onGroupPlayFailed(AdErrorInfo error, AdTraceInfo traceInfo) {
                        }

                        @Override
                        public void onPlayClicked(AdTraceInfo traceInfo) {

                        }

                        @Override
                        public void onAdClicked(AdTraceInfo traceInfo) {

                        }

                        @Override
                        public void onReward(AdTraceInfo traceInfo) {

                        }

                        @Override
                        public void onPlayStart(AdTraceInfo traceInfo) {

                        }

                        @Override
                        public void onPlayEnd(AdTraceInfo traceInfo) {

                        }
                    });
        }
    }

    /**
     * On confirm the ad plays at once if it is loaded; otherwise a waiting toast shows and
     * onAdSwapped plays it later because of the flag. Cancel does nothing.
     */
    private void showRewardTipsDialog() {
        RewardTipsDialog.show(getFragmentManager(), new ToAlertDialogFragment.ActionListener() {
            @Override
            public void onConfirm() {
                // The flag is set before checking, so an ad that arrives later still plays.
                mIsClicked = true;
                if (mToRewardVideoAd2 != null) {
                    showRewardVideoAd();
                } else {
                    ToastUtil.show("准备中，请稍候...");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showRewardVideoAd() {
        if (mToRewardVideoAd2 != null) {
            // The flag is cleared before showing, so a later swap does not play the ad a second
            // time.
            mIsClicked = false;
            mToRewardVideoAd2.show(getActivity());
        }
    }

    /**
     * Opens the rules page from the global withdraw config; nothing happens when the config or its
     * URL is missing.
     */
    private void showWithdrawRules() {
        WithdrawConfig config = AdConfigManager.state.withdrawConfig;
        if (config == null || TextUtils.isEmpty(config.withdrawRulesUrl)) return;

        ToWebViewActivity.start(getActivity(), config.withdrawRulesUrl, getString(R.string.to_wd_rules));
    }

    /**
     * Fills and shows the check-in bubble, shifting its arrow under the chosen column of a
     * three-wide row. Example: list width 900 → offset 300; positions 0, 1 and 2 give -300, 0 and
     * +300, and position 3 starts again at -300.
     */
    private void showCheckInDesc(int position) {
        if (mCheckInList == null || mCheckInList.get(position) == null || mRvCheckIn == null) return;
        WithdrawConfigBean model = mCheckInList.get(position);

        // 对箭头位置进行处理
        int arrowOffset = mRvCheckIn.getWidth() / 3;
        // (pos + 1) % 3 is 1 for the left column, 2 for the middle and 0 for the right; the middle
        // case resets the offset to 0.
        int arrowRemain = (mCurCheckInPos + 1) % 3;
        if (arrowRemain == 1) {
            arrowOffset = -arrowOffset;
        } else if (arrowRemain != 0) {
            arrowOffset = 0;
        }
        mIvArrow.setTranslationX(arrowOffset);

        mIvArrow.setVisibility(View.VISIBLE);
        mTvDescTitle.setText(getString(R.string.to_wd_check_in_title, model.getIncome()));
        // The detail text is HTML-formatted with the option's withdraw days and income.
        mTvDescDetail.setText(HtmlUtils.fromHtml(getString(R.string.to_wd_check_in_detail, model.getWithdrawDay(), model.getIncome())));

        mCheckInDescLay.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both the arrow and the bubble; called when a coin option takes the selection.
     */
    private void hideCheckInDesc() {
        mIvArrow.setVisibility(View.GONE);
        mCheckInDescLay.setVisibility(View.GONE);
    }
}
