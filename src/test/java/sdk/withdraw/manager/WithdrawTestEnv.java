/*
 * JUnit rule that gives each test its own local backend and WeChat API servers and an SDK set up
 * from scratch. before points the SDK at both servers through system properties and clears the
 * static trace id and config flag. It then initialises the SDK and the common user info, waits for
 * the config, initialises WithdrawManager and loads the user; after stops both servers.
 * fetchUserInfo and sendWxAuthResponse are helpers tests call once before has run: the first
 * reloads the user, the second plays the WeChat side of a login.
 */
package sdk.withdraw.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.aldenex.wifimaster.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.to.base.network2.RequestSender;
import com.to.base.network2.ServerApi;
import com.to.tosdk.AdTestEnv;
import com.to.withdraw.activity.login.ToWXEntryManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sdk.core.ActivityTracker;
import sdk.core.base.config.SdkConfig;
import sdk.core.base.context.SdkContext;
import standin.backend.StubBackend;
import standin.wechat.WxApiStandIn;

/**
 * Test helper: the stand-in backend and WeChat API on 127.0.0.1, the SDK's user session loaded and
 * WithdrawManager initialised as a host app does (fresh, not logged in, no coins).
 */
public class WithdrawTestEnv extends ExternalResource {

    public StubBackend backend;
    public WxApiStandIn wxApi;

    @Override
    protected void before() throws Throwable {
        backend = StubBackend.start(0);
        wxApi = WxApiStandIn.start(0);
        // Set before initSdk and the first user request below, so set-up already talks to these
        // servers.
        System.setProperty(RequestSender.SERVER_PROPERTY, backend.url());
        System.setProperty(ToWXEntryManager.WX_API_PROPERTY, wxApi.url());
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.getInstance().setApplication(app);
        // Both values are static and survive from earlier tests; without clearing configLoaded,
        // the await below could pass at once on a stale true.
        RequestSender.traceId = null;
        SdkConfig.configLoaded = false;
        ServerApi.initSdk("test_app", ServerApi.ENV_TEST, "test_channel");
        SdkContext.getInstance().setAppId("test_app");
        ServerApi.loadCommonUserInfo(null);
        AdTestEnv.await(() -> SdkConfig.configLoaded);
        WithdrawManager.getInstance().init("金币", -1, 10000f);
        // Leaves WithdrawManager holding the fresh, logged-out user before any test call.
        fetchUserInfo();
    }

    @Override
    protected void after() {
        try {
            // stop throws a checked IOException, which after may not declare, so it is rethrown
            // unchecked; if it throws, wxApi is not stopped.
            backend.stop();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        wxApi.stop();
    }

    /** Reloads the user from the backend through WithdrawManager.fetchUserInfo, as a host does. */
    public static LoginState fetchUserInfo() throws Exception {
        // One-element array so the anonymous callback can hand the state back to this method.
        final LoginState[] state = new LoginState[1];
        WithdrawManager.getInstance().fetchUserInfo(new UserInfoCallback() {
            @Override
            public void onSuccess(LoginState s) {
                state[0] = s;
            }

            // An error sets nothing, so the await below keeps waiting for a state that never
            // comes.
            @Override
            public void onError(String msg) {
            }
        });
        AdTestEnv.await(() -> state[0] != null);
        return state[0];
    }

    /** Plays the WeChat app: sends the SendAuth response for this code to the app's WXEntryActivity. */
    public static void sendWxAuthResponse(String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "to_withdraw_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + SdkConfig.getWxAppId();
        args.token = "com.tencent.mm.openapi.token";
        MMessageActV2.send(app, args);
        // Robolectric records the intent that MMessageActV2.send starts instead of launching it.
        // The helper takes that intent, adds the token under wx_token_key, and clears the queue so
        // later getNextStartedActivity calls don't see it. It then builds WXEntryActivity on the
        // intent itself.
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }
}
