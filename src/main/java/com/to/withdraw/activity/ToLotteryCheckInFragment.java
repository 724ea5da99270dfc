/*
 * Shows a seven-day check-in strip for a lottery activity and lets the user claim the next
 * unclaimed day. onViewCreated collects seven day icons and seven labels in matching order, reads
 * the activity config from the hosting ToLotteryActivity, then calls getLotteryCheckInList, which
 * fetches the list from the server and repaints each day and the check-in button. A click picks
 * the first unclaimed item from the cached list and asks the server to claim it. On success it
 * shows the prize dialog, refetches the list and asks the host to update its lottery progress.
 */
package com.to.withdraw.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.to.base.common.ImageLoader;
import com.to.base.network2.ExtraParams;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.LotteryCheckInItem;
import com.to.base.network2.LotteryCheckInList;
import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.base.network2.ServerApi;
import com.to.base.network2.ResponseCallback;
import com.to.tosdk.R;
import com.to.withdraw.dialog.LotteryPrizeDialog;

import java.util.ArrayList;
import java.util.List;

public class ToLotteryCheckInFragment extends Fragment implements View.OnClickListener {

    /**
     * Its image and enabled state are set from each fetched list, and it is disabled once every
     * day is claimed or today's claim is done.
     */
    private ImageView mBtnCheckIn;
    /**
     * Day icons in day order, filled in onViewCreated; index i pairs with mTextViewList index i
     * and with the i-th fetched check-in item.
     */
    private List<ImageView> mImageViewList = new ArrayList<>();
    private List<TextView> mTextViewList = new ArrayList<>();
    /**
     * Read from the hosting ToLotteryActivity; when the host is another context it stays null and
     * getLotteryCheckInList returns without fetching.
     */
    private LotteryActivityConfig mActivityConfig;

    /**
     * Latest parsed server list, shared between the fetch and the click handler; null until the
     * first successful fetch, and onClick returns early while it is null.
     */
    private LotteryCheckInList mLotteryCheckInList;

    /**
     * Fetches the check-in list for the current activity id and repaints the strip; it runs on
     * view creation and again after each successful claim.
     */
    private void getLotteryCheckInList() {
        if (mActivityConfig == null) {
            return;
        }
        ServerApi.fetchCheckInConfig(mActivityConfig.getActivityId(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(int i, String s) {
                mLotteryCheckInList = LotteryCheckInList.parse(s);
                if (mLotteryCheckInList == null) {
                    return;
                }
                // Starts true and is cleared by any unclaimed day, so the button shows the
                // all-done state only when all seven shown days are claimed.
                boolean allSigned = true;
                for (int index = 0; index < mImageViewList.size(); index++) {
                    ImageView item = mImageViewList.get(index);
                    TextView textView = mTextViewList.get(index);

                    // Entries are read by view index, so the first seven list entries map to days
                    // 1 to 7.
                    LotteryCheckInItem checkInItem = mLotteryCheckInList.checkInItems.get(index);
                    boolean isChecked = checkInItem.isCheckedIn();
                    LotteryPrizeConfigBean prizeConfigBean = checkInItem.getPrizeConfig();
                    if (isChecked) {
                        item.setImageResource(R.drawable.to_lt_img_checkin_done);
                    } else {
                        allSigned = false;
                        // An unclaimed day shows its prize picture when a URL is present and a
                        // placeholder image otherwise.
                        if (prizeConfigBean == null || TextUtils.isEmpty(prizeConfigBean.getPicUrl())) {
                            item.setImageResource(R.drawable.to_lt_img_checkin_none);
                        } else {
                            new ImageLoader().load(item, prizeConfigBean.getPicUrl());
                        }
                    }
                    // The label shows a fixed prefix plus the prize value; an item without a prize
                    // config leaves the label's previous text.
                    if (prizeConfigBean != null) {
                        textView.setText("碎片*" + prizeConfigBean.getValue());
                    }
                }

                if (allSigned) {
                    mBtnCheckIn.setImageResource(R.drawable.to_lt_btn_cheatin_all);
                    mBtnCheckIn.setEnabled(false);
                } else {
                    // With days left, the button shows the tomorrow image and is disabled if
                    // today's check-in is done, otherwise the normal image and enabled. Example:
                    // days 1 to 3 claimed and checkedInToday true gives the tomorrow image,
                    // disabled.
                    mBtnCheckIn.setImageResource(mLotteryCheckInList.checkedInToday ? R.drawable.to_lt_btn_check_in_tomorrow : R.drawable.to_lt_btn_cheatin);
                    mBtnCheckIn.setEnabled(!mLotteryCheckInList.checkedInToday);
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the first unclaimed item in list order is claimed, so days are taken in sequence;
        // if every item is claimed, no claim request is sent.
        if (mLotteryCheckInList == null ||
                mLotteryCheckInList.checkInItems == null) {
            return;
        }
        LotteryCheckInItem item = null;
        for (LotteryCheckInItem checkInItem : mLotteryCheckInList.checkInItems) {
            if (!checkInItem.isCheckedIn()) {
                item = checkInItem;
                break;
            }
        }

        if (item != null) {
            // Captured before the request so the dialog shows the prize of the item that was
            // claimed, not what the refetched list holds.
            final LotteryPrizeConfigBean prizeConfig = item.getPrizeConfig();
            ServerApi.doDrawCheckIn(mActivityConfig.getActivityId(), item.getId(), new ResponseCallback<String>() {
                @Override
                public void onSuccess(int i, String s) {
                    LotteryPrizeDialog.showLotteryPrizeDialog(getFragmentManager(), prizeConfig);
                    // Refetching repaints the strip so the claimed day shows as done and the
                    // button state updates.
                    getLotteryCheckInList();
                    if (getContext() instanceof ToLotteryActivity) {
                        ((ToLotteryActivity) getContext()).updateLotteryProgress();
                    }
                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
        }

        // This report is sent on every click that passes the null check, including clicks where no
        // unclaimed item was found.
        ServerApi.reportDotAction("", new ExtraParams.Builder().setEventId("9000000069").build(), null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_layout_lottery_check_in, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are added for days 1 to 7 in order; the fetch loop relies on this order to match
        // slots with list entries.
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_1));
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_2));
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_3));
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_4));
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_5));
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_6));
        mImageViewList.add((ImageView) view.findViewById(R.id.iv_day_7));

        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_1));
        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_2));
        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_3));
        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_4));
        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_5));
        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_6));
        mTextViewList.add((TextView) view.findViewById(R.id.tv_day_7));

        mBtnCheckIn = view.findViewById(R.id.btn_check_in);
        mBtnCheckIn.setOnClickListener(this);


        // The config must be read before the fetch below, since getLotteryCheckInList returns at
        // once without it.
        if (getContext() instanceof ToLotteryActivity) {
            mActivityConfig = ((ToLotteryActivity) getContext()).getActivityConfig();
        }
        getLotteryCheckInList();
    }
}
