/*
 * Shows a back button and a WeChat login button, and the button hands off to ToWXEntryManager,
 * which reports back through a callback. On success the page closes; on any error the message is
 * shown and the page stays open for another try.
 */
package com.to.withdraw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.to.base.common.ToastUtil;
import com.to.tosdk.R;
import com.to.withdraw.activity.login.ToWXEntryManager;

import sdk.withdraw.manager.LoginState;
import sdk.withdraw.manager.WxLoginCallback;

/**
 * 微信登录页：登录成功后关闭
 */
public class ToWithdrawLoginActivity extends BaseWithdrawActivity implements View.OnClickListener {

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, ToWithdrawLoginActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_login);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_wx_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_wx_login) {
            // The manager keeps this callback until the authorization flow ends, so it fires later
            // and not during this click.
            ToWXEntryManager.getInstance().login(this, new WxLoginCallback() {
                @Override
                public void onSuccess(LoginState state) {
                    finish();
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtil.show(msg);
                }
            });
        }
    }
}
