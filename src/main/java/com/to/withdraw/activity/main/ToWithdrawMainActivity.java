/*
 * Hosts the withdrawal screen: a head fragment and a coin withdrawal fragment, added only on first
 * creation so recreation does not duplicate them. A local broadcast with action "action_wd_exit"
 * closes the page from elsewhere in the process. The receiver is registered in onCreate and
 * removed in onDestroy, so it is active for the page's whole lifetime.
 */
package com.to.withdraw.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.tosdk.R;
import com.to.withdraw.activity.BaseWithdrawActivity;
import com.to.withdraw.activity.main.coins.WithdrawCoinsFragment;
import com.to.withdraw.activity.main.head.WithdrawHeadFragment;

/**
 * 提现页：头部（余额、更多）和金币提现内容，收到 "action_wd_exit" 时退出
 */
public class ToWithdrawMainActivity extends BaseWithdrawActivity {

    /**
     * Any matching broadcast finishes the page, and the intent's content is ignored.
     */
    private final BroadcastReceiver mExitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static void startSelf(Activity activity, int mode) {
        activity.startActivity(new Intent(activity, ToWithdrawMainActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_head, new WithdrawHeadFragment())
                    .add(R.id.fl_content, new WithdrawCoinsFragment())
                    .commit();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mExitReceiver, new IntentFilter("action_wd_exit"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mExitReceiver);
    }
}
