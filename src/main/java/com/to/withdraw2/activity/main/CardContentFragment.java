/*
 * Shows a seven-day sign-in card grid and lets the user claim the next unsigned day. initData
 * fetches the sign-in list and passes it on only when it has exactly seven entries.
 * checkWeekSignIn then either swaps this fragment for the after-week fragment, when no day is left
 * unsigned, or loads the list into the adapter. The check-in button finds the first unsigned day
 * and sends its award to the server. On success it marks the day signed, redraws that card and
 * broadcasts a user-info refresh. Status 1 means "not yet signed" throughout: both the check-in
 * search and the card's status icon key on it.
 */
package com.to.withdraw2.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.ClickUtils;
import com.to.base.common.DensityUtil;
import com.to.base.common.ToastUtil;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.SignInItem;
import com.to.base.network2.SignInList;
import com.to.base.ui.widget.recycler.CommonAdapter;
import com.to.base.ui.widget.recycler.CommonViewHolder;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

import sdk.core.ActivityTracker;
import sdk.core.base.context.SdkContext;

public class CardContentFragment extends ContentFragment implements View.OnClickListener {
    private static final String[] WEEK = new String[]{"第一天", "第二天", "第三天", "第四天", "第五天", "第六天", "第七天"};

    /**
     * Shared with the adapter as its data list and only filled by checkWeekSignIn with a
     * seven-item list, which keeps the WEEK[position] lookup in range.
     */
    private List<SignInItem> mList = new ArrayList<>();
    private SignInAdapter mAdapter;


    /**
     * 检查七天连续签到
     */
    private void checkWeekSignIn(List<SignInItem> list) {
        // Stays true only when no item has status 1, that is, when every day of the week is
        // already signed.
        boolean isAfterWeek = true;
        for (SignInItem item : list) {
            if (item.getStatus() == 1) {
                isAfterWeek = false;
                break;
            }
        }
        FragmentManager fragmentManager = getFragmentManager();
        // Returns before touching any fragment or the list when the fragment has no manager.
        if (fragmentManager == null) {
            return;
        }
        CardAfterWeekFragment fragmentAfterWeek = (CardAfterWeekFragment) fragmentManager.findFragmentById(R.id.fragment_after_week);
        if (isAfterWeek) {
            // Hides this card grid and reveals the 15-day progress fragment in the same container
            // area; allowing state loss lets the commit happen from a network callback.
            fragmentManager.beginTransaction().hide(this).show(fragmentAfterWeek).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().hide(fragmentAfterWeek).commitAllowingStateLoss();
            // Copies rather than keeps the server list so the adapter keeps its own list instance.
            mList.clear();
            mList.addAll(list);
            mAdapter.setData(mList);
        }
    }


    /**
     * 对第一个未签到的条目签到
     */
    private void doCheckIn() {
        if (mList == null || mList.isEmpty()) {
            return;
        }
        SignInItem current = null;
        // Picks the first unsigned day in list order, so days are claimed strictly in sequence.
        for (SignInItem item : mList) {
            if (item.getStatus() == 1) {
                current = item;
                break;
            }
        }
        if (current == null) {
            return;
        }

        // An absent OAID is sent as an empty string.
        String oaid = "";
        if (SdkContext.getInstance().getOaid() != null) {
            oaid = SdkContext.getInstance().getOaid();
        }

        final SignInItem finalCurrent = current;
        ServerApi.sendAwardWithType(SdkContext.getInstance().getAppId(), oaid, String.valueOf(current.getAmount()),
                current.getAwardId(), 2, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int code, String data) {
                        ToastUtil.show("成功签到");
                        // 刷新数据
                        finalCurrent.setStatus(0);
                        // The status is changed before notifying, so the rebound card sees status
                        // 0 and shows its signed icon.
                        int position = mList.indexOf(finalCurrent);
                        mAdapter.notifyItemChanged(position);
                        // Other screens listening for this local action reload user info, such as
                        // balances, after the award.
                        Intent intent = new Intent("action_refresh_user_ino");
                        LocalBroadcastManager.getInstance(ActivityTracker.getApplication()).sendBroadcast(intent);

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                });
    }

    private void loadAd() {
    }

    private void showAd() {
    }

    @Override
    public void initData() {
        ServerApi.fetchListPayCostConfig(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                SignInList signInList = SignInList.fromJson(data);
                // Lists of any size other than seven are ignored, leaving the grid as it was.
                if (signInList != null && signInList.list != null && signInList.list.size() == WEEK.length) {
                    checkWeekSignIn(signInList.list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void initViews() {
        mTvTitle.setText(R.string.to_wd2_card_title2);
        mTvTitle.setBackgroundResource(R.drawable.to_img_wd2_money_title_phonecard);
        // The layout params are assumed to be margin params; the cast fails otherwise.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        params.topMargin = DensityUtil.dp2px(9f);
        params.leftMargin = params.rightMargin = DensityUtil.dp2px(4);
        mRecyclerView.setLayoutParams(params);
        mAdapter = new SignInAdapter(getContext(), R.layout.to_recycler_item_withdraw2_card, mList);
        GridLayoutManager layoutManager =
                new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        // With four columns, cards 0 to 3 fill the first row. Cards 4 and 5 take one span each and
        // the seventh card (position 6) takes two, so the second row also totals 4.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == WEEK.length - 1) ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mBtnCheckIn.setVisibility(View.VISIBLE);
        mBtnCheckIn.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fast repeat click is tracked but does not trigger a second award request.
        if (ClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        doCheckIn();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class SignInAdapter extends CommonAdapter<SignInItem> {
        public SignInAdapter(Context context, int layoutId, List<SignInItem> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(CommonViewHolder holder, SignInItem signInItem, int position) {
            // The amount is formatted into the currency string resource; the day label comes from
            // WEEK by position.
            holder.setText(R.id.tv_amount, getString(R.string.to_wd_x_rmb, String.valueOf(signInItem.getAmount())));
            holder.setText(R.id.tv_sign_in_day, WEEK[position]);
            ImageView bg = (ImageView) holder.getView(R.id.iv_bg);
            bg.setScaleType(ImageView.ScaleType.FIT_XY);
            // The wide seventh card gets its own background to fit its double-width cell.
            if (position == WEEK.length - 1) {
                bg.setImageResource(R.drawable.to_img_wd2_money_signin_card_bg_b);
            } else {
                bg.setImageResource(R.drawable.to_img_wd2_money_signin_card_bg);
            }
            // The status icon is hidden for unsigned days (status 1) and visible for any other
            // status.
            holder.getView(R.id.iv_status).setVisibility(signInItem.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

}
