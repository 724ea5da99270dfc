/*
 * Runs the WeChat login as a single shared instance. login sends an authorization request and
 * stores the caller's callback, and onAuthResp later receives the result. A granted code is
 * exchanged on a background thread for an access token and then for the user profile; both HTTP
 * calls use a base URL read from a system property. The profile is handed back to the main thread
 * and sent to the server for binding, and a good reply stores the user, broadcasts
 * "action_wx_login" and fires the callback. Success and fail both clear the callback, so it fires
 * at most once.
 */
package com.to.withdraw.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.base.common.CloseTestLogger;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.base.network2.UserInfo;
import com.to.tosdk.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.sdk.withdraw.constants.RequestCodes;
import sdk.core.ActivityTracker;
import sdk.core.base.config.SdkConfig;
import sdk.core.base.context.SdkContext;
import sdk.withdraw.manager.LoginState;
import sdk.withdraw.manager.WxLoginCallback;

/**
 * 微信登录：发起授权；收到微信返回的 code 后向微信换取用户信息，再到服务端绑定用户，成功后广播 "action_wx_login"。
 * 微信接口地址取自系统属性 wifimaster.wxapi（例如 http://127.0.0.1:8766/）
 */
public class ToWXEntryManager {

    /**
     * Key of the system property that holds the base URL; get prepends its value, or an empty
     * string when unset, to each relative path.
     */
    public static final String WX_API_PROPERTY = "wifimaster.wxapi";
    private static final String TAG = "ToWXEntryManager";
    /**
     * Sent as the state of the authorization request.
     */
    private static final String STATE = "to_withdraw_login";

    private static final ToWXEntryManager INSTANCE = new ToWXEntryManager();

    /**
     * Holds only one pending login: a second login replaces this callback, and the earlier caller
     * is never notified.
     */
    private WxLoginCallback mCallback;

    public static ToWXEntryManager getInstance() {
        return INSTANCE;
    }

    public void login(Context context, WxLoginCallback callback) {
        // A missing app id fails at once with 10002, before the SDK is touched.
        if (TextUtils.isEmpty(SdkConfig.getWxAppId())) {
            callback.onError(RequestCodes.REQUEST_CODE_10002, context.getString(R.string.to_wd_network_error));
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, SdkConfig.getWxAppId(), false);
        if (!api.isWXAppInstalled()) {
            callback.onError(RequestCodes.REQUEST_CODE_10003, context.getString(R.string.to_wd_wx_not_install));
            return;
        }
        api.registerApp(SdkConfig.getWxAppId());
        // Stored before sending, since the reply arrives later through onAuthResp.
        mCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = STATE;
        api.sendReq(req);
    }

    /**
     * 微信授权结果（WXEntryActivity 转来）
     */
    public void onAuthResp(SendAuth.Resp resp) {
        // A refusal, a cancel or a missing code fails with 10004. The message is errStr, or a
        // fixed prefix plus the error code when errStr is empty.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || TextUtils.isEmpty(resp.code)) {
            fail(RequestCodes.REQUEST_CODE_10004, TextUtils.isEmpty(resp.errStr) ? "授权失败：" + resp.errCode : resp.errStr);
            return;
        }
        final String code = resp.code;
        // Android forbids network access on the main thread, so both calls run on a named worker
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Step one trades the one-time code for access_token and openid. getString
                    // throws if either is missing, which ends in the catch.
                    JSONObject token = get("sns/oauth2/access_token?appid=" + encode(SdkConfig.getWxAppId())
                            + "&secret=" + encode(SdkConfig.getWxAppKey()) + "&code=" + encode(code) + "&grant_type=authorization_code");
                    // Step two fetches the profile with that token and openid.
                    final JSONObject user = get("sns/userinfo?access_token=" + encode(token.getString("access_token"))
                            + "&openid=" + encode(token.getString("openid")));
                    // Results go back through the main looper, so bindUser, fail and the callback
                    // always run on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            bindUser(user);
                        }
                    });
                } catch (final Exception e) {
                    CloseTestLogger.log("ToSdk", TAG, "wx userinfo failed", e.getMessage());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            fail(RequestCodes.REQUEST_CODE_10005, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private void bindUser(JSONObject user) {
        // The current coin balance is sent as a string along with the profile fields, and
        // optString turns absent fields into empty strings.
        String originGold = String.valueOf(SdkContext.getInstance().getCoins());
        ServerApi.bindUser(SdkContext.getInstance().getAppId(), originGold, user.optString("headimgurl"),
                user.optString("nickname"), user.optString("openid"), user.optString("unionid"), 0,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int code, String data) {
                        UserInfo userInfo = UserInfo.fromJson(data);
                        // A success reply that does not parse is reported as an error, with the
                        // raw data as the message.
                        if (userInfo == null) {
                            fail(code, data);
                            return;
                        }
                        SdkContext.getInstance().setUserInfo(userInfo);
                        // The broadcast goes through the application context, so any registered
                        // local receiver hears it even after the login page has closed.
                        LocalBroadcastManager.getInstance(ActivityTracker.getApplication()).sendBroadcast(new Intent("action_wx_login"));
                        if (mCallback != null) {
                            mCallback.onSuccess(new LoginState(SdkContext.getInstance().isLoggedIn(), userInfo));
                            mCallback = null;
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        fail(code, msg);
                    }
                });
    }

    private void fail(int code, String msg) {
        if (mCallback != null) {
            mCallback.onError(code, msg);
            mCallback = null;
        }
    }

    /**
     * Null becomes an empty string, then the value is URL-encoded as UTF-8.
     */
    private static String encode(String value) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    /**
     * 微信接口应答为 JSON；出错时带 errcode
     */
    private static JSONObject get(String path) throws Exception {
        // The path is appended as it is to the property's value, and both timeouts are 15 seconds.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(WX_API_PROPERTY, "") + path).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // An HTTP error status makes getInputStream throw, so such replies reach the caller as
        // exceptions.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            JSONObject reply = new JSONObject(out.toString("UTF-8"));
            // A missing errcode reads as 0 and counts as success; any other value throws with
            // errmsg.
            if (reply.optInt("errcode") != 0) {
                throw new Exception(reply.optString("errmsg"));
            }
            return reply;
        } finally {
            // Disconnects whether the read succeeded or threw.
            connection.disconnect();
        }
    }
}
