/*
 * Robolectric test of WithdrawCardDialog: opening the card plays a reward video. Afterwards, the
 * card balance must grow by exactly the cardBalance the server reports, and the result text must
 * show that amount with two decimals. It also checks that the dialog stays open and that
 * WithdrawManager.rewardCallback still receives onClosed.
 */
package app.withdraw.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.to.base.network2.ResponseCallback;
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

import java.util.concurrent.TimeUnit;

import lorveno.manager.AdTraceInfo;
import sdk.core.base.context.SdkContext;
import sdk.withdraw.manager.CashRewardCallback;
import sdk.withdraw.manager.WithdrawManager;
import standin.ads.AdStandIn;

@RunWith(RobolectricTestRunner.class)
public class WithdrawCardDialogTest {

    @Rule
    public final AdTestEnv env = new AdTestEnv();

    @Test
    public void openingTheCardAfterTheVideoAddsTheServersCashToTheCardBalance() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Read before the dialog is shown, so the assertion measures only this claim's increase.
        double before = SdkContext.getInstance().getCardBalance();
        WithdrawCardDialog.show3(activity);
        // Runs pending main-looper work so the dialog is created and becomes the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView result = dialog.findViewById(R.id.tv_card_result);

        boolean[] closed = new boolean[1];
        // Set before the click so the callback is in place when the video shows.
        WithdrawManager.rewardCallback = new CashRewardCallback() {
            @Override
            public void onClosed(AdTraceInfo ad) {
                closed[0] = true;
            }
        };
        dialog.findViewById(R.id.iv_open).performClick();
        // Waits for the result text to appear, then advances the main looper by AdStandIn.PLAY_MS
        // so the video plays through and closes.
        AdTestEnv.await(() -> result.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(AdStandIn.PLAY_MS, TimeUnit.MILLISECONDS);

        String[] info = new String[1];
        // Asks the server for the red packet info to learn the cash amount the test expects.
        ServerApi.fetchUserRedPacketInfo(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                info[0] = data;
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        AdTestEnv.await(() -> info[0] != null);
        double cash = new JSONObject(info[0]).getDouble("cardBalance");
        assertEquals(before + cash, SdkContext.getInstance().getCardBalance(), 0.001);
        // The expected text uses US formatting with two decimals, matching what the dialog
        // renders.
        assertEquals(activity.getString(R.string.to_wd2_x_rmb_card, String.format(java.util.Locale.US, "%.2f", cash)),
                result.getText().toString());
        assertTrue(dialog.isShowing());
        // the reward result came during the video, and the host still hears it close
        assertTrue(closed[0]);
    }
}
