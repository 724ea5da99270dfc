/*
 * Robolectric tests for the red-packet receive dialog against the test environment's backend.
 * Setup binds a user on the server, initialises WithdrawManager, and waits until both the user
 * info and app.withdraw.WithdrawManager.config have loaded. Each test then opens the dialog
 * through showCashReward and clicks its receive button. One test checks that the reward raises the
 * local balance by the server's amount, that the balance matches the server's redPacketBalance,
 * and that RewardResultDialog is shown. The other stores a recent red-packet time and checks that
 * the click is refused with a toast and no award request.
 */
package com.to.withdraw.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.to.base.common.SpUtils;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.tosdk.AdTestEnv;
import com.to.tosdk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.rewardvideo.RewardVideoAd;
import lorveno.manager.AdTraceInfo;
import sdk.core.base.context.SdkContext;
import sdk.withdraw.manager.CashRewardCallback;
import sdk.withdraw.manager.LoginState;
import sdk.withdraw.manager.UserInfoCallback;
import sdk.withdraw.manager.WithdrawManager;
import standin.ads.AdStandIn;

@RunWith(RobolectricTestRunner.class)
public class RewardReceiveDialogTest {

    @Rule
    public final AdTestEnv env = new AdTestEnv();

    private Activity activity;

    /**
     * Records which CashRewardCallback events arrive; amount starts at -1, so a wait on amount > 0
     * ends only once onRewardSuccess reports a positive reward.
     */
    static class Heard extends CashRewardCallback {
        boolean ready;
        boolean closed;
        float amount = -1;

        @Override
        public void onAdSwapped(RewardVideoAd oldAd, AdTraceInfo ti, boolean fillNow) {
            ready = true;
        }

        @Override
        public void onRewardSuccess(float balance, float amount) {
            this.amount = amount;
        }

        @Override
        public void onClosed(AdTraceInfo ti) {
            closed = true;
        }
    }

    /**
     * Keeps the response body; a failure stores an empty string, so waits on data != null end on
     * failure too instead of hanging.
     */
    static class Reply implements ResponseCallback<String> {
        String data;

        @Override
        public void onSuccess(int code, String data) {
            this.data = data;
        }

        @Override
        public void onFailure(int code, String msg) {
            data = "";
        }
    }

    /** A host that has bound WeChat: the backend knows the user and the SDK has loaded it. */
    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // SpUtils keeps its preferences across tests: start with no earlier red packet
        SpUtils.getInstance("sp_name_withdraw").putLong("sp_key_last_red_packet_time", -1);
        // Binding is awaited before WithdrawManager is set up, so fetchUserInfo runs only after
        // the backend knows the user.
        Reply bind = new Reply();
        ServerApi.bindUser("test_app", "0", "", "tester", "openid_test", "", 0, bind);
        AdTestEnv.await(() -> bind.data != null);
        WithdrawManager.getInstance().init("金币", -1, 10000f);
        LoginState[] state = new LoginState[1];
        WithdrawManager.getInstance().fetchUserInfo(new UserInfoCallback() {
            @Override
            public void onSuccess(LoginState s) {
                state[0] = s;
            }

            @Override
            public void onError(String msg) {
            }
        });
        // The login state and the config held by app.withdraw.WithdrawManager are both awaited, so
        // a test opens the dialog only after each has loaded.
        AdTestEnv.await(() -> state[0] != null && app.withdraw.WithdrawManager.config != null);
    }

    /**
     * The dialog is read only after onAdSwapped reports the ad ready, so getLatestDialog returns
     * the dialog that showCashReward opened.
     */
    private Dialog openReceiveDialog(Heard heard) throws Exception {
        WithdrawManager.getInstance().showCashReward(activity, heard);
        AdTestEnv.await(() -> heard.ready);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void awardAfterTheVideoRaisesTheBalanceByTheServersAmountAndShowsTheResult() throws Exception {
        float before = SdkContext.getInstance().getBalance();
        Heard heard = new Heard();
        Dialog dialog = openReceiveDialog(heard);
        assertTrue(dialog instanceof RewardReceiveDialog);

        dialog.findViewById(R.id.btn_receive).performClick();
        AdTestEnv.await(() -> heard.amount > 0);
        // Advancing the main looper by AdStandIn.PLAY_MS lets the video finish, so the result
        // dialog and onClosed are reached.
        shadowOf(Looper.getMainLooper()).idleFor(AdStandIn.PLAY_MS, TimeUnit.MILLISECONDS);

        assertEquals(before + heard.amount, SdkContext.getInstance().getBalance(), 0.001f);
        Reply info = new Reply();
        ServerApi.fetchUserRedPacketInfo(info);
        AdTestEnv.await(() -> info.data != null);
        assertEquals(new JSONObject(info.data).getDouble("redPacketBalance"), SdkContext.getInstance().getBalance(), 0.001);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof RewardResultDialog);
        // Locale.US keeps a dot as the decimal separator; for example, an amount of 0.3 formats as
        // 0.30.
        assertEquals(activity.getString(R.string.to_wd_plus_x_rmb, String.format(Locale.US, "%.2f", heard.amount)),
                ((TextView) result.findViewById(R.id.tv_increase_cash)).getText().toString());
        // the reward came during the video, and the host still hears it close
        assertTrue(heard.closed);
    }

    @Test
    public void aSecondRedPacketWithinTheServersIntervalIsRefused() throws Exception {
        // A last red-packet time of now falls inside the server's interval, so the click is
        // refused.
        SpUtils.getInstance("sp_name_withdraw").putLong("sp_key_last_red_packet_time", System.currentTimeMillis());
        Dialog dialog = openReceiveDialog(new Heard());

        dialog.findViewById(R.id.btn_receive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(AdStandIn.PLAY_MS, TimeUnit.MILLISECONDS);

        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("秒后可再次领取"));
        // The refusal happens before any award request reaches the backend, and the receive dialog
        // stays open.
        assertFalse(env.backend.paths().contains("doRedPacketAward"));
        assertTrue(dialog.isShowing());
    }
}
