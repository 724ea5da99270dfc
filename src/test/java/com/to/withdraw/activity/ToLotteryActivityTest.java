/*
 * Robolectric tests of the lottery page, driven as a host app would drive it. openLottery asks
 * WithdrawManager to start the page from a plain host activity, builds the activity from the
 * intent that was started, and returns once the server data has filled the remaining-chances
 * label. One test spins the wheel and checks the sector landing on top against the prize in the
 * dialog. The other checks in twice and expects the second check-in to change nothing.
 */
package com.to.withdraw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.to.base.network2.LotteryPrizeConfigBean;
import com.to.tosdk.AdTestEnv;
import com.to.tosdk.R;
import com.to.withdraw.dialog.LotteryPrizeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import sdk.withdraw.manager.WithdrawManager;

@RunWith(RobolectricTestRunner.class)
public class ToLotteryActivityTest {

    @Rule
    public final AdTestEnv env = new AdTestEnv();

    /**
     * The page is built from the intent that WithdrawManager started, so it gets exactly the
     * extras a real host would pass; opening ToLotteryActivity directly would skip them.
     */
    private ToLotteryActivity openLottery() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawManager.getInstance().openLotteryActivity(host);
        // The start is waited for because openLotteryActivity may start the page only after
        // asynchronous work; reading the next started activity too early would give null.
        AdTestEnv.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        ToLotteryActivity lottery = Robolectric.buildActivity(ToLotteryActivity.class, started).setup().get();
        TextView count = lottery.findViewById(R.id.tv_change_count);
        // An empty count label means the lottery data has not arrived yet, so callers may only
        // read or click the page after this wait.
        AdTestEnv.await(() -> count.getText().length() > 0);
        return lottery;
    }

    /**
     * Returns null when no prize dialog has been added, so a caller that dereferences the result
     * fails the test at that point.
     */
    private static LotteryPrizeDialog prizeDialog(ToLotteryActivity lottery) {
        for (Fragment f : lottery.getSupportFragmentManager().getFragments()) {
            if (f instanceof LotteryPrizeDialog) return (LotteryPrizeDialog) f;
        }
        return null;
    }

    @Test
    public void drawSpinsToTheServersPrizeAndLowersTheChangeCount() throws Exception {
        ToLotteryActivity lottery = openLottery();
        TextView count = lottery.findViewById(R.id.tv_change_count);
        String before = count.getText().toString();

        lottery.findViewById(R.id.btn_draw).performClick();
        AdTestEnv.await(() -> !count.getText().toString().equals(before));
        // Ten seconds of main-looper time are run before the rotation and the dialog are read, so
        // that work posted after the count changes has run by then.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);

        // One draw must leave exactly the string formatted with 2 in the remaining-chances label.
        assertEquals(lottery.getString(R.string.to_wd_lottery_change_count, 2), count.getText().toString());
        LotteryPrizeConfigBean prize = prizeDialog(lottery).getArguments().getParcelable("args_prize_config_bean");
        // the sector now at the top (where sector 1 started) shows the prize the server drew
        float rotation = lottery.findViewById(R.id.cl_turntable).getRotation();
        // Each of the six sectors spans 60 degrees, and the final % 6 folds a near-full turn back
        // to the first sector. For example, 1500 degrees gives 60 after % 360, then 1 after
        // dividing by 60, so index 1 is ll_sector_2; 1770 degrees gives 330, then 5.5, which
        // rounds to 6 and folds to 0, so ll_sector_1.
        int index = Math.round(rotation % 360 / 60) % 6;
        View sector = lottery.findViewById(R.id.turntable_view).findViewById(
                new int[]{R.id.ll_sector_1, R.id.ll_sector_2, R.id.ll_sector_3, R.id.ll_sector_4,
                        R.id.ll_sector_5, R.id.ll_sector_6}[index]);
        assertEquals(prize.getName(), ((TextView) sector.findViewById(R.id.tv_name)).getText().toString());
        // The "x" amount label is checked only for prizes whose type is not 2; the name is checked
        // for every prize.
        if (prize.getType() != 2) {
            assertEquals("x" + prize.getValue(), ((TextView) sector.findViewById(R.id.tv_amount)).getText().toString());
        }
    }

    @Test
    public void checkInMarksTodayAndASecondIsRefused() throws Exception {
        ToLotteryActivity lottery = openLottery();
        ImageView button = lottery.findViewById(R.id.btn_check_in);
        ImageView day1 = lottery.findViewById(R.id.iv_day_1);
        // The day labels fill in only when the check-in data has loaded, and a click before that
        // would act on an empty page.
        AdTestEnv.await(() -> ((TextView) lottery.findViewById(R.id.tv_day_1)).getText().length() > 0);

        button.performClick();
        // A disabled button is the sign that the first check-in was accepted and the page has been
        // redrawn.
        AdTestEnv.await(() -> !button.isEnabled());
        assertEquals(R.drawable.to_lt_img_checkin_done, shadowOf(day1.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.to_lt_btn_check_in_tomorrow, shadowOf(button.getDrawable()).getCreatedFromResId());
        TextView progress = lottery.findViewById(R.id.tv_progress);
        AdTestEnv.await(() -> progress.getText().toString().startsWith("2/"));

        button.performClick();
        // Two doCheckIn requests on the backend prove that the second tap did reach the server
        // instead of being swallowed by the disabled button.
        AdTestEnv.await(() -> env.backend.paths().stream().filter("draw/doCheckIn"::equals).count() == 2);
        Thread.sleep(200);
        // The short real-time sleep followed by idling the main looper lets the server's reply to
        // the second request reach the views before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView day2 = lottery.findViewById(R.id.iv_day_2);
        // Day 2 must not show the done image and progress must still start with "2/", so a refused
        // second check-in in one day changes nothing.
        assertFalse(shadowOf(day2.getDrawable()).getCreatedFromResId() == R.drawable.to_lt_img_checkin_done);
        assertTrue(progress.getText().toString().startsWith("2/"));
    }
}
