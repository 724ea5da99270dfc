/*
 * Exercises WithdrawManager's coin, gold and check-in calls against the backend that
 * WithdrawTestEnv starts, each test beginning with a fresh user and no coins. Every call reports
 * to an Answer, which turns the success or error callback into a string and lets the test block in
 * await until one has arrived. The assertions then compare those strings and SdkContext's coin
 * count.
 */
package sdk.withdraw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.to.tosdk.AdTestEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.core.base.context.SdkContext;

@RunWith(RobolectricTestRunner.class)
public class WithdrawManagerTest {

    /**
     * A rule field gives each test method its own environment, so balances never carry over
     * between tests.
     */
    @Rule
    public WithdrawTestEnv env = new WithdrawTestEnv();

    /** Keeps the first answer: the value, or "error:" + message. */
    static class Answer implements CoinsCallback, CheckInCallback, GoldCallback {
        /**
         * Written by whichever callback fires, possibly off the test thread; volatile makes the
         * write visible to await's polling, and a later callback would overwrite it.
         */
        volatile String result;

        @Override
        public void onSuccess(float coins) {
            result = String.valueOf(coins);
        }

        @Override
        public void onSuccess(int reward, float coins) {
            // Reward and balance joined by a slash, e.g. 5 and 5.0 give "5/5.0".
            result = reward + "/" + coins;
        }

        @Override
        public void onSuccess(int gold) {
            result = String.valueOf(gold);
        }

        @Override
        public void onError(String msg) {
            // The prefix lets a test tell a refusal from a success with startsWith.
            result = "error:" + msg;
        }

        String await() throws Exception {
            AdTestEnv.await(() -> result != null);
            return result;
        }
    }

    @Test
    public void rewardRaisesTheBalanceTheServerKeeps() throws Exception {
        Answer first = new Answer();
        WithdrawManager.getInstance().getCoinsReward(30, first);
        assertEquals("30.0", first.await());
        Answer second = new Answer();
        WithdrawManager.getInstance().getCoinsReward(12.9f, second);
        // Expected 42.0 rather than 42.9: the 0.9 of this reward does not reach the balance the
        // server keeps.
        assertEquals("42.0", second.await());

        Answer gold = new Answer();
        WithdrawManager.getInstance().fetchGold(gold);
        assertEquals("42", gold.await());
        // By now SdkContext holds the same 42 as the server.
        assertEquals(42, SdkContext.getInstance().getCoins());
    }

    @Test
    public void checkInMarksTodayAndASecondOneIsRefused() throws Exception {
        Answer checkIn = new Answer();
        WithdrawManager.getInstance().doCheckIn(5, checkIn);
        assertEquals("5/5.0", checkIn.await());
        LoginState state = WithdrawTestEnv.fetchUserInfo();
        assertTrue(state.userInfo.isCheckedInToday());
        // A single check-in on a fresh user counts as one day.
        assertEquals(1, state.userInfo.getCheckInDays());

        Answer again = new Answer();
        WithdrawManager.getInstance().doCheckIn(5, again);
        assertTrue(again.await().startsWith("error:"));
        // The refused check-in leaves the balance at the first one's 5.
        assertEquals(5, SdkContext.getInstance().getCoins());
    }

    @Test
    public void consumingMoreCoinsThanTheBalanceIsRefused() throws Exception {
        Answer reward = new Answer();
        WithdrawManager.getInstance().getCoinsReward(10, reward);
        reward.await();
        Answer consume = new Answer();
        WithdrawManager.getInstance().consumeCoins(11, consume);
        // 11 against a balance of 10 fails; 4 then succeeds and leaves 10 - 4 = 6.0.
        assertTrue(consume.await().startsWith("error:"));
        Answer ok = new Answer();
        WithdrawManager.getInstance().consumeCoins(4, ok);
        assertEquals("6.0", ok.await());
    }
}
