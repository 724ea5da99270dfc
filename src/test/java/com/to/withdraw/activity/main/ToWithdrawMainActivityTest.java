/*
 * Tests the coin withdraw page through WithdrawManager's public calls. earn, login and openPage
 * set up the coins, the WeChat session and the page in that order, and the order matters because
 * the page reads the balance when it opens. withdraw taps a tier and the withdraw button, and
 * heard collects what the host callback receives. Between them the tests cover too few coins, a
 * logged-out user, the daily limit per tier, a server refusal, and a successful order whose status
 * page fades in once it is paid.
 */
package com.to.withdraw.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.AdTestEnv;
import com.to.tosdk.R;
import com.to.withdraw.activity.ToWithdrawApplyDoneActivity;
import com.to.withdraw.activity.ToWithdrawLoginActivity;
import com.to.withdraw.dialog.WithdrawErrorDialog;
import com.to.withdraw.dialog.WithdrawNotEnoughDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.core.base.context.SdkContext;
import sdk.withdraw.manager.CoinsCallback;
import sdk.withdraw.manager.WithdrawCallback;
import sdk.withdraw.manager.WithdrawManager;
import sdk.withdraw.manager.WithdrawTestEnv;

@RunWith(RobolectricTestRunner.class)
public class ToWithdrawMainActivityTest {

    @Rule
    public WithdrawTestEnv env = new WithdrawTestEnv();
    /** What the host's callback heard: "income balance" per withdraw, or the refusal. */
    private final List<String> heard = new ArrayList<>();

    /** Opens the page as a host does and waits until the coin tiers are shown. */
    private ToWithdrawMainActivity openPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().showWithdrawPageSimple(host, new WithdrawCallback() {
            @Override
            public void onBalanceChanged() {
            }

            @Override
            public void onWithdrawSuccess(float income, float balance) {
                heard.add(income + " " + balance);
            }

            @Override
            public void onError(String msg) {
                heard.add(msg);
            }
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        ToWithdrawMainActivity page = Robolectric.buildActivity(ToWithdrawMainActivity.class, intent).setup().get();
        RecyclerView coins = page.findViewById(R.id.rv_coins);
        AdTestEnv.await(() -> coins.getAdapter().getItemCount() > 0);
        // View holders exist only after layout. Measuring 1080 px wide with an unbounded height
        // lays out every tier, so findViewHolderForAdapterPosition in withdraw finds the tier it
        // needs.
        coins.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        coins.layout(0, 0, 1080, coins.getMeasuredHeight());
        return page;
    }

    /** Picks the coin tier at this index and taps "withdraw now". */
    private static void withdraw(ToWithdrawMainActivity page, int index) {
        RecyclerView coins = page.findViewById(R.id.rv_coins);
        // The item click selects the tier. onWithdrawClick is then called directly on the
        // CommonFragment hosted in fl_content, and idling the looper runs whatever the click
        // posted.
        coins.findViewHolderForAdapterPosition(index).itemView.performClick();
        ((CommonFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_content)).onWithdrawClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tierAboveTheBalanceShowsTheNotEnoughDialog() throws Exception {
        ToWithdrawMainActivity page = openPage();
        withdraw(page, 0);
        // No coins are earned in this test, so tier 0 is above the balance and the dialog must
        // appear before any doWithdrawApply request is made.
        assertTrue(showing(page, WithdrawNotEnoughDialog.class));
        assertFalse(env.backend.paths().contains("doWithdrawApply"));
    }

    /** Earns coins through WithdrawManager, as a host does. */
    private static void earn(int coins) throws Exception {
        // The balance is held in a one-slot array so the callback can set it, and -1 marks "no
        // reply yet". onError leaves the -1 in place, so the wait condition then never holds.
        final float[] balance = {-1};
        WithdrawManager.getInstance().getCoinsReward(coins, new CoinsCallback() {
            @Override
            public void onSuccess(float c) {
                balance[0] = c;
            }

            @Override
            public void onError(String msg) {
            }
        });
        AdTestEnv.await(() -> balance[0] >= 0);
    }

    private static void login() throws Exception {
        WithdrawTestEnv.sendWxAuthResponse("auth_code_2");
        // The auth code is delivered as the WeChat reply would be, and the wait lasts until
        // SdkContext reports the session as logged in.
        AdTestEnv.await(() -> SdkContext.getInstance().isLoggedIn());
    }

    private static boolean showing(ToWithdrawMainActivity page, Class<?> dialog) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loggedOutUserIsSentToWechatLoginFirst() throws Exception {
        earn(3000);
        ToWithdrawMainActivity page = openPage();
        withdraw(page, 0);
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ToWithdrawLoginActivity.class.getName(), next.getComponent().getClassName());
        // Checks that no getCpaConfig request was made: a logged-out user goes straight to the
        // login page.
        assertFalse(env.backend.paths().contains("getCpaConfig"));
    }

    @Test
    public void secondWithdrawOfATierTheSameDayShowsTheDailyLimitError() throws Exception {
        earn(6000);
        login();
        ToWithdrawMainActivity page = openPage();
        withdraw(page, 0);
        // Withdrawing tier 0 from 6000 coins leaves 3000, so this tier costs 3000 coins here.
        AdTestEnv.await(() -> SdkContext.getInstance().getCoins() == 3000);
        withdraw(page, 0);
        AdTestEnv.await(() -> showing(page, WithdrawErrorDialog.class));
        assertEquals(3000, SdkContext.getInstance().getCoins());
        // The first entry is income and balance joined by a space, as built in onWithdrawSuccess:
        // 0.3 and 3000.0. The second is the refusal message passed to onError. The balance stays
        // at 3000, so the refused attempt took no coins.
        assertEquals(Arrays.asList("0.3 3000.0", "今日提现次数已用完"), heard);
    }

    @Test
    public void withdrawTheServerRefusesReachesTheHostWithItsMessage() throws Exception {
        login();
        ToWithdrawMainActivity page = openPage();
        // Raising the local coin count after the page has opened lets the tap pass the page's own
        // balance check, so the request goes out and the refusal comes from the server.
        SdkContext.getInstance().setCoins(3000); // the page's balance is older than the server's (0)
        withdraw(page, 0);
        AdTestEnv.await(() -> !heard.isEmpty());
        // The list holds only the server's message, which shows that a server refusal reaches the
        // host through onError.
        assertEquals(Arrays.asList("金币不足"), heard);
    }

    @Test
    public void tierWithinTheBalanceCreatesAnOrderWhoseStatusPageEndsInSuccess() throws Exception {
        earn(3000);
        login();
        ToWithdrawMainActivity page = openPage();
        withdraw(page, 0);
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        // Other activities may be started first, so the loop keeps polling and ignores any started
        // intent that is not the apply-done page.
        AdTestEnv.await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(ToWithdrawApplyDoneActivity.class.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        assertEquals(0, SdkContext.getInstance().getCoins());
        // The label must read "0", so the page updates its own count as well as SdkContext.
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_mine_coins_count)).getText().toString());

        Thread.sleep(1100); // the stand-in pays an order out one second (real time) after it is applied
        ToWithdrawApplyDoneActivity done = Robolectric.buildActivity(ToWithdrawApplyDoneActivity.class, started[0]).setup().get();
        TextView successTime = done.findViewById(R.id.tv_wx_success_time);
        // Each poll runs 500 ms of main-looper time before it reads the label, so status requests
        // posted on a timer get their turn.
        AdTestEnv.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return successTime.getText().length() > 0;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The extra two seconds let the fade-in of ll_done finish; an alpha below 1 would mean the
        // success state was not fully shown.
        assertEquals(1f, done.findViewById(R.id.ll_done).getAlpha(), 0f);
    }
}
