/*
 * Tests the red packet for a user who is not logged in: showCashReward first shows
 * WxLoginRewardDialog. After the login button is tapped, a WeChat auth reply is delivered, and the
 * test waits for the reward callback. It then checks that the user is logged in, that server and
 * local balances both equal the rewarded amount, and that the login dialog has given way to the
 * result dialog.
 */
package com.to.withdraw.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.to.base.network2.RequestSender;
import com.to.base.network2.ServerApi;
import com.to.tosdk.AdTestEnv;
import com.to.tosdk.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdk.core.base.context.SdkContext;
import sdk.withdraw.manager.WithdrawManager;
import sdk.withdraw.manager.WithdrawTestEnv;

@RunWith(RobolectricTestRunner.class)
public class WxLoginRewardDialogTest {

    @Rule
    public final WithdrawTestEnv env = new WithdrawTestEnv();

    @Test
    public void aUserNotLoggedInLogsInWithWeChatThenGetsTheRedPacket() throws Exception {
        RequestSender.isNewUser = false; // a new user gets the new-user toast instead
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RewardReceiveDialogTest.Heard heard = new RewardReceiveDialogTest.Heard();
        // Nothing here binds a user first, so the SDK is logged out and showCashReward must pick
        // the login dialog over the receive dialog.
        WithdrawManager.getInstance().showCashReward(activity, heard);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WxLoginRewardDialog);

        dialog.findViewById(R.id.btn_wx_login).performClick();
        // Delivering the auth code stands in for WeChat answering the login request that the
        // button started.
        WithdrawTestEnv.sendWxAuthResponse("auth_code_red_packet");
        AdTestEnv.await(() -> heard.amount > 0);

        assertTrue(SdkContext.getInstance().isLoggedIn());
        RewardReceiveDialogTest.Reply info = new RewardReceiveDialogTest.Reply();
        ServerApi.fetchUserRedPacketInfo(info);
        AdTestEnv.await(() -> info.data != null);
        // The server's red-packet balance equals the one reward, so the account had no earlier
        // packets and this login paid exactly once.
        assertEquals(new JSONObject(info.data).getDouble("redPacketBalance"), heard.amount, 0.001);
        assertEquals(heard.amount, SdkContext.getInstance().getBalance(), 0.001f);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardResultDialog);
        // The login dialog must be gone and the result dialog must be the latest one, so the flow
        // ends on the result.
        assertTrue(!dialog.isShowing());
    }
}
