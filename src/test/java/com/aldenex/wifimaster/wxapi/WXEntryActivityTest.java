/*
 * Drives the WeChat login path end to end under Robolectric. The WithdrawTestEnv rule supplies the
 * backend and SDK setup, and sendWxAuthResponse feeds an auth code into the entry point.
 * Afterwards the tests read SdkContext and the backend's request paths. A non-empty code must log
 * the user in with the open id that WxApiStandIn.openIdOf gives for that code, and must enable
 * cash. An empty code must change nothing: no broadcast, no login and no binding request.
 */
package com.aldenex.wifimaster.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.tosdk.AdTestEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.base.context.SdkContext;
import sdk.withdraw.manager.LoginCallback;
import sdk.withdraw.manager.LoginState;
import sdk.withdraw.manager.WithdrawManager;
import sdk.withdraw.manager.WithdrawTestEnv;
import standin.wechat.WxApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * JUnit applies the rule around each test, so every test gets its own env; the second test
     * reads the requests that reached env.backend.
     */
    @Rule
    public WithdrawTestEnv env = new WithdrawTestEnv();

    @Test
    public void wechatAuthResponseLogsTheUserIn() throws Exception {
        // Precondition: the env starts logged out, so the assertions below prove that the auth
        // response did the login.
        assertFalse(SdkContext.getInstance().isLoggedIn());
        // The one-element array lets the anonymous callback hand its result to the test thread;
        // null means no answer yet.
        final LoginState[] state = new LoginState[1];
        WithdrawManager.getInstance().loginWithWeChat(new LoginCallback() {
            @Override
            public void onSuccess(LoginState s) {
                state[0] = s;
            }
        });

        WithdrawTestEnv.sendWxAuthResponse("auth_code_1");
        // Drains the main looper until the callback has fired; AdTestEnv.await throws after its
        // limit instead of hanging.
        AdTestEnv.await(() -> state[0] != null);

        assertTrue(state[0].loggedIn);
        assertEquals(WxApiStandIn.openIdOf("auth_code_1"), SdkContext.getInstance().getUserInfo().getOpenId());
        assertTrue(SdkContext.getInstance().isCashEnabled());
    }

    @Test
    public void refusedAuthorizationLeavesTheUserLoggedOut() throws Exception {
        final boolean[] broadcast = new boolean[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast[0] = true;
            }
        }, new IntentFilter("action_wx_login"));

        // The empty code is the refused case.
        WithdrawTestEnv.sendWxAuthResponse("");
        // There is no callback to wait for on this path, so the test sleeps to let any background
        // work run and then drains the main looper before checking that nothing happened.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertFalse(broadcast[0]);
        assertFalse(SdkContext.getInstance().isLoggedIn());
        // No binding request reached the backend, so the empty code was dropped before any network
        // call.
        assertFalse(env.backend.paths().contains("doBindingUser"));
    }
}
