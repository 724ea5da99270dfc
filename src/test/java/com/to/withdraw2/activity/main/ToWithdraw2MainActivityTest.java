/*
 * Tests daily sign-in on the second withdraw page. The test reaches the seven-day grid and the
 * check-in button through CardFragment's child CardContentFragment, and the balance label through
 * CardHeadFragment. The first tap must mark day 0 and show a balance of 0.1. A second tap the same
 * day must bring up the "今天已签到" toast and leave both the grid and the balance unchanged.
 */
package com.to.withdraw2.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.AdTestEnv;
import com.to.tosdk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ToWithdraw2MainActivityTest {

    @Rule
    public final AdTestEnv env = new AdTestEnv();

    private static int statusOf(RecyclerView grid, int day) {
        // Returns the visibility of iv_status in the cell at this position, so VISIBLE means that
        // day is marked. The grid must already be laid out, or findViewHolderForAdapterPosition
        // returns null.
        return grid.findViewHolderForAdapterPosition(day).itemView.findViewById(R.id.iv_status).getVisibility();
    }

    @Test
    public void signInMarksTheDayRaisesThePhoneBalanceAndOnlyOnceADay() throws Exception {
        ToWithdraw2MainActivity page = Robolectric.buildActivity(ToWithdraw2MainActivity.class).setup().get();
        CardFragment card = (CardFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_card);
        View content = ((CardContentFragment) card.getChildFragmentManager().findFragmentById(R.id.fragment_content)).getView();
        RecyclerView grid = content.findViewById(R.id.recycler_view);
        // Seven cells, one per day, mark the point where the sign-in data has loaded.
        AdTestEnv.await(() -> grid.getAdapter().getItemCount() == 7);
        View checkIn = content.findViewById(R.id.btn_check_in);

        checkIn.performClick();
        CardHeadFragment head = (CardHeadFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_head);
        TextView balance = head.getView().findViewById(R.id.tv_balance);
        AdTestEnv.await(() -> balance.getText().toString().equals(page.getString(R.string.to_wd_x_rmb, "0.1")));
        assertEquals(View.VISIBLE, statusOf(grid, 0));

        // The main looper runs one more second before the second tap, so any work left from the
        // first sign-in is finished first.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        checkIn.performClick();
        AdTestEnv.await(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
        // Day 1 stays unmarked and the balance stays at 0.1, so the refused sign-in changed
        // nothing.
        assertEquals(View.INVISIBLE, statusOf(grid, 1));
        assertEquals(page.getString(R.string.to_wd_x_rmb, "0.1"), balance.getText().toString());
    }
}
