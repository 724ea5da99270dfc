/*
 * Receives WeChat SDK callbacks. The launching intent, and any new intent, goes to handleIntent
 * with this activity as the handler, and then the activity finishes at once. Only auth responses
 * are forwarded to ToWXEntryManager. Requests and other response types are ignored.
 */
package com.aldenex.wifimaster.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.withdraw.activity.login.ToWXEntryManager;

import sdk.core.base.config.SdkConfig;

/**
 * 微信回调入口：把授权结果交给 ToWXEntryManager 后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created with the app id from SdkConfig. onNewIntent reuses this instance.
        mApi = WXAPIFactory.createWXAPI(this, SdkConfig.getWxAppId(), false);
        mApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        mApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            ToWXEntryManager.getInstance().onAuthResp((SendAuth.Resp) resp);
        }
    }
}
