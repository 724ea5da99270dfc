/*
 * Runs a prize wheel page for one lottery activity whose config arrives as an Intent extra, and
 * closes at once without it. On creation it starts three independent server requests: the prize
 * list, which fills the wheel slots in server order; the remaining draw count; and the fragment
 * progress. A check-in fragment fills the lower container. A draw asks the server for the result
 * first, then spins the wheel to the slot whose prize id matches, and the spin's end callback
 * shows the prize dialog and refreshes progress. Watching a reward video adds a chance on the
 * server and flags the next draw as an ad draw.
 */
package com.to.withdraw.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.to.base.common.ToastUtil;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.LotteryLimitInfo;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.tosdk.R;
import com.to.withdraw.dialog.LotteryPrizeDialog;
import com.to.withdraw.widget.RotateCallback;
import com.to.withdraw.widget.TurnTableView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.rewardvideo.RewardVideoAd;
import app.rewardvideo.RewardVideoAdapter;
import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;

/**
 * 抽奖页：六格转盘、剩余次数、看视频加次数、碎片进度，底部是七天签到
 */
public class ToLotteryActivity extends BaseWithdrawActivity implements View.OnClickListener, RotateCallback {

    /**
     * Intent key under which startSelf stores the Parcelable config and onCreate reads it back.
     */
    private static final String EXTRA_ACTIVITY_CONFIG = "extra_activity_config";

    /**
     * Set once in onCreate, and every server call uses its activity id, so nothing below runs
     * while it is null.
     */
    private LotteryActivityConfig mActivityConfig;
    /**
     * Slot order of the wheel: index i here is the slot index passed to startRotate, so the list
     * is only rebuilt as a whole from the server reply.
     */
    private final List<LotteryPrizeConfigBean> mPrizeList = new ArrayList<>();
    /**
     * Null until the first count reply arrives; draw treats null as unknown and leaves the limit
     * check to the server.
     */
    private LotteryLimitInfo mLimitInfo;
    /**
     * Prize returned by the last successful draw, read by rotateEnd once the spin stops.
     */
    private LotteryPrizeConfigBean mDrawnPrize;
    // 看完视频得到的次数用于下一次抽奖
    private boolean mAdDraw;
    /**
     * True from sending a draw request until its callback runs, which blocks a second request from
     * a double tap.
     */
    private boolean mDrawing;

    private TurnTableView mTurnTableView;
    private TextView mTvChangeCount;
    private TextView mTvProgress;
    private View mBtnAddChange;
    private ProgressBar mProgressBar;

    public static void startSelf(Activity activity, LotteryActivityConfig config) {
        Intent intent = new Intent(activity, ToLotteryActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_CONFIG, config);
        activity.startActivity(intent);
    }

    /**
     * Returns the config read in onCreate; it is null before onCreate has run.
     */
    public LotteryActivityConfig getActivityConfig() {
        return mActivityConfig;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityConfig = getIntent().getParcelableExtra(EXTRA_ACTIVITY_CONFIG);
        // Finishing and returning before setContentView leaves every view field unassigned, which
        // is why onDestroy checks mTurnTableView for null.
        if (mActivityConfig == null) {
            finish();
            return;
        }
        setContentView(R.layout.to_activity_lottery);
        ((TextView) findViewById(R.id.tv_title)).setText(mActivityConfig.getTitle());
        mTurnTableView = findViewById(R.id.turntable_view);
        mTurnTableView.setRotateListener(this);
        mTvChangeCount = findViewById(R.id.tv_change_count);
        mTvProgress = findViewById(R.id.tv_progress);
        mProgressBar = findViewById(R.id.pb_progress);
        // The max is at least 1, so a finish value of 0 or below still gives the bar a range of 1.
        mProgressBar.setMax(Math.max(mActivityConfig.getFinishValue(), 1));
        mBtnAddChange = findViewById(R.id.btn_add_change);
        mBtnAddChange.setOnClickListener(this);
        findViewById(R.id.btn_draw).setOnClickListener(this);
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_check_in, new ToLotteryCheckInFragment()).commit();
        }
        // The three loads run in parallel and may reply in any order, since each one updates only
        // its own views.
        loadPrizeConfig();
        loadChangeCount();
        updateLotteryProgress();
    }

    private void loadPrizeConfig() {
        // The reply is a JSON array of prize objects. The list is cleared before refilling so a
        // repeated load cannot append duplicates, and a parse error skips setPrizeConfig.
        ServerApi.fetchPrizeConfig(mActivityConfig.getActivityId(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    JSONArray array = new JSONArray(data);
                    mPrizeList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        mPrizeList.add(LotteryPrizeConfigBean.fromJson(array.optJSONObject(i)));
                    }
                    mTurnTableView.setPrizeConfig(mPrizeList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    private void loadChangeCount() {
        ServerApi.fetchChangeCount(mActivityConfig.getActivityId(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                LotteryLimitInfo limitInfo = LotteryLimitInfo.fromJson(data);
                // A reply that does not parse, or one that arrives while the page is closing,
                // changes nothing.
                if (limitInfo == null || isFinishing()) {
                    return;
                }
                // Kept so that draw can refuse locally once the count reaches 0.
                mLimitInfo = limitInfo;
                mTvChangeCount.setText(getString(R.string.to_wd_lottery_change_count, limitInfo.getRestLimitCount()));
                // 次数用完后可以看视频增加次数
                mBtnAddChange.setVisibility(limitInfo.getRestLimitCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 刷新碎片进度，签到后由 ToLotteryCheckInFragment 调用
     */
    public void updateLotteryProgress() {
        ServerApi.fetchDrawProgress(mActivityConfig.getActivityId(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    // optInt yields 0 when "value" is missing, and the label shows value against
                    // the finish value, e.g. 4 of 10.
                    int value = new JSONObject(data).optInt("value");
                    mProgressBar.setProgress(value);
                    mTvProgress.setText(getString(R.string.to_wd_lottery_progress, value, mActivityConfig.getFinishValue()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Checks locally, then requests the result from the server, so the wheel only spins after the
     * server has chosen a prize.
     */
    private void draw() {
        // 转动中或上一次请求未返回时不再抽奖
        if (mDrawing || mTurnTableView.isRotating() || mPrizeList.isEmpty()) {
            return;
        }
        // With a known count of 0 or less, no request is sent and the add-chance button is offered
        // instead; a null mLimitInfo skips this check.
        if (mLimitInfo != null && mLimitInfo.getRestLimitCount() <= 0) {
            mBtnAddChange.setVisibility(View.VISIBLE);
            return;
        }
        // Set before the request and cleared in both callbacks, so only one draw request is in
        // flight at a time.
        mDrawing = true;
        // mAdDraw tells the server whether this draw uses the chance earned from a video.
        ServerApi.doDraw(mActivityConfig.getActivityId(), mAdDraw, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                mDrawing = false;
                // The ad chance is consumed only on success; after a failure the flag stays set
                // for the next attempt.
                mAdDraw = false;
                try {
                    mDrawnPrize = LotteryPrizeConfigBean.fromJson(new JSONObject(data));
                } catch (JSONException e) {
                    // If the reply does not parse, the method stops without spinning or reloading
                    // the count.
                    return;
                }
                // 转到服务端抽中的那一格
                for (int i = 0; i < mPrizeList.size(); i++) {
                    // Matched by id, since the reply carries no slot index; the first matching
                    // slot is used.
                    if (mPrizeList.get(i).getId() == mDrawnPrize.getId()) {
                        mTurnTableView.startRotate(i);
                        break;
                    }
                }
                // Reloads the rest count after each draw, so the label and the add-chance button
                // follow the server's new value.
                loadChangeCount();
            }

            @Override
            public void onFailure(int code, String msg) {
                mDrawing = false;
                ToastUtil.show(msg);
                loadChangeCount();
            }
        });
    }

    /**
     * 看完激励视频后增加一次抽奖机会
     */
    private void addChange() {
        final AdParams adParams = new AdParams.Builder()
                .setTitle("reward_video_internal")
                .setTag("激励视频-抽奖").build();
        // Loads a rewarded video and shows it as soon as onAdSwapped delivers it; only onReward
        // adds the chance on the server.
        AdManager.getInstance().loadWithCallback(this, adParams, new RewardVideoAdapter() {
            @Override
            public void onAdSwapped(RewardVideoAd ad, AdTraceInfo info, boolean cache) {
                ad.show(ToLotteryActivity.this);
            }

            @Override
            public void onReward(AdTraceInfo info) {
                ServerApi.addDrawChange(mActivityConfig.getActivityId(), new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int code, String data) {
                        // Marks the next draw as the ad draw, then reloads the count, which hides
                        // the add-chance button once it is above 0.
                        mAdDraw = true;
                        loadChangeCount();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_draw) {
            draw();
        } else if (v.getId() == R.id.btn_add_change) {
            addChange();
        }
    }

    /**
     * Left empty, because this page acts only on the end of the spin.
     */
    @Override
    public void rotateBefore() {
    }

    @Override
    public void rotating(ValueAnimator valueAnimator) {
    }

    @Override
    public void rotateEnd(int position, String des) {
        // Skips when the page is closing or when no prize has been drawn yet.
        if (isFinishing() || mDrawnPrize == null) {
            return;
        }
        LotteryPrizeDialog.showLotteryPrizeDialog(getSupportFragmentManager(), mDrawnPrize);
        // Progress is reloaded only once the spin has ended, so the bar never moves ahead of the
        // wheel.
        updateLotteryProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early finish in onCreate, where the wheel was never looked up.
        if (mTurnTableView != null) {
            mTurnTableView.cancelAnimation();
        }
    }
}
