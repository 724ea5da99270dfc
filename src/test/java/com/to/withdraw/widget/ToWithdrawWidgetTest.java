/*
 * Tests the home-screen withdraw widget. A widget is created through the shadow AppWidgetManager,
 * and onEnabled is called by hand so WidgetManager records that a widget exists. Coins are then
 * earned through WithdrawManager, and text reads labels from the view the shadow manager holds for
 * that widget id, to check that the widget redraws with the coins still missing and the withdraw
 * count.
 */
package com.to.withdraw.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.to.tosdk.AdTestEnv;
import com.to.tosdk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.withdraw.WidgetManager;
import sdk.withdraw.manager.CoinsCallback;
import sdk.withdraw.manager.WithdrawManager;
import sdk.withdraw.manager.WithdrawTestEnv;

@RunWith(RobolectricTestRunner.class)
public class ToWithdrawWidgetTest {

    @Rule
    public WithdrawTestEnv env = new WithdrawTestEnv();

    private static String text(AppWidgetManager manager, int widgetId, int viewId) {
        View view = shadowOf(manager).getViewFor(widgetId);
        // String.valueOf turns a null label text into "null" instead of throwing, so a prefix
        // check simply fails and the wait keeps polling.
        return String.valueOf(((TextView) view.findViewById(viewId)).getText());
    }

    @Test
    public void addedWidgetShowsTheCoinsStillMissingAfterAReward() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int id = shadowOf(manager).createWidget(ToWithdrawWidget.class, R.layout.to_widget_withdraw);
        // createWidget does not itself run onEnabled, so the call is made directly; without it
        // hasWidgetAdded would be false and the widget might never be updated.
        new ToWithdrawWidget().onEnabled(RuntimeEnvironment.getApplication());
        assertTrue(WidgetManager.getInstance().hasWidgetAdded());

        WithdrawManager.getInstance().getCoinsReward(1000, new CoinsCallback() {
            @Override
            public void onSuccess(float coins) {
            }

            @Override
            public void onError(String msg) {
            }
        });
        // Earning 1000 coins leaves 2000 still to earn, so the threshold shown is 3000. The wait
        // lasts until the widget has been redrawn after the reward.
        AdTestEnv.await(() -> text(manager, id, R.id.tv_left_gold).startsWith("再赚2000"));
        assertEquals("已提现0次", text(manager, id, R.id.tv_withdraw_count));
    }
}
