/*
 * Settings screen without the base title bar: its header closes the page, the agreement and
 * privacy rows open their statement URLs in ToWebViewActivity under the row's title, and the
 * version row shows the installed version name.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lib.common.base.DisposableHost;
import com.to.base.activity.ToWebViewActivity;
import com.to.base.common.DeviceUtils;
import com.to.tosdk.statement.AppStatementHelper;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ve.widget.CommonHeaderView;

/**
 * 设置：用户协议、隐私政策、当前版本
 */
public class SettingsActivity2 extends DisposableHost {

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity2.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        // Returns false because the layout carries its own CommonHeaderView in place of the base
        // title bar.
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        CommonHeaderView headerView = findViewById(R.id.tool_bar);
        headerView.setTitle(getString(R.string.settings_title));
        headerView.setOnIconClickListener(icon -> finish());
        // The URL is read inside the click lambda, so it is fetched when the row is tapped, not
        // when the view is set up; the privacy row below works the same way.
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> ToWebViewActivity.start(this,
                AppStatementHelper.getUserAgreementUrl(), getString(R.string.settings_user_agreement), true));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> ToWebViewActivity.start(this,
                AppStatementHelper.getPrivacyPolicyUrl(), getString(R.string.settings_privacy_policy), true));
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.settings_version, DeviceUtils.getVersionName(this)));
    }
}
