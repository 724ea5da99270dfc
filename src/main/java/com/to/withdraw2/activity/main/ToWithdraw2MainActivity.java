/*
 * Hosts the phone-credit page, with its header and content fragments declared in the layout. It
 * fetches the user's red-packet info on creation and again whenever a local
 * "action_refresh_user_ino" broadcast arrives. Each successful fetch is stored in SdkContext and
 * then makes the header redraw its balance. The receiver is registered in onCreate and
 * unregistered in onDestroy, so refreshes only happen while the activity exists.
 */
package com.to.withdraw2.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.tosdk.R;
import com.to.withdraw.activity.BaseWithdrawActivity;

import sdk.core.base.context.SdkContext;

/**
 * 话费页：顶部提现档位和话费余额，下面是七天签到；签到后刷新用户红包信息
 */
public class ToWithdraw2MainActivity extends BaseWithdrawActivity {

    /**
     * Any sender of the refresh action, such as a check-in, triggers a new fetch of the red-packet
     * info.
     */
    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUserInfo();
        }
    };

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, ToWithdraw2MainActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw2_main);
        // Registration happens before the first fetch, so a refresh broadcast sent during creation
        // is not missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshReceiver, new IntentFilter("action_refresh_user_ino"));
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        ServerApi.fetchUserRedPacketInfo(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // The raw response goes into SdkContext first, because updateBalance reads the
                // balance from there.
                SdkContext.getInstance().updateRedPacketInfo(data);
                Fragment head = getSupportFragmentManager().findFragmentById(R.id.fragment_head);
                // The header is found by its container id. A callback that arrives before the
                // header's view exists or after it is destroyed is skipped, since updateBalance
                // touches views.
                if (head instanceof HeadFragment && head.getView() != null) {
                    ((HeadFragment) head).updateBalance();
                }
            }

            // A failed fetch is ignored and the header keeps its last balance.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate; without it the local broadcast manager would
        // keep a reference to this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshReceiver);
    }
}
