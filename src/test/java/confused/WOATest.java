/*
 * Drives WOA in auto mode under Robolectric and checks its whole run. startWithAuto only emits an
 * intent; the test picks that intent up and turns it into a resumed activity while a Wi-Fi
 * connection named HomeNet is faked. It then checks three things: back is held off until the
 * result fragment is in fl_result, the header's back icon finishes the screen afterwards, and
 * exactly one EventBus event was posted. setUp must run before the activity is built, since the
 * inline Lottie executor, the paused frames and the static flag all shape the run; tearDown
 * unregisters from the shared default bus.
 */
package confused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.aldenex.wifimaster.R;
import com.lib.common.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import sdk.events.TaggedValue;

@RunWith(RobolectricTestRunner.class)
public class WOATest {

    /**
     * Filled by onEvent in posting order; the final "[266]" check therefore means one event with
     * that code and no other.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onEvent(TaggedValue<?> event) {
        codes.add(event.getCode());
    }

    @Before
    public void setUp() {
        // Runnable::run makes Lottie tasks run on the calling thread, so animation loading
        // finishes inside the call that starts it.
        LottieTask.EXECUTOR = Runnable::run;
        // With frames paused, frame callbacks run only as the clock is advanced, so the 6_000 ms
        // step below decides when the screen moves on.
        ShadowChoreographer.setPaused(true);
        // A static flag that would otherwise keep the value an earlier test left in it.
        WOA.isNetOpt = false;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void autoModeBlocksBackUntilTheResultAndRecordsTheRun() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(
                new WifiInfo.Builder().setSsid("HomeNet".getBytes()).build());
        WOA.startWithAuto(app, 0, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the assertions below.
        WOA woa = Robolectric.buildActivity(WOA.class, intent).setup().get();
        assertTrue(SpUtils.getInstance("cleaner_cache").getBoolean("sp_key_has_auto_start_acc", false));
        assertEquals("HomeNet", ((TextView) woa.findViewById(R.id.tv_wifi_name)).getText().toString());

        woa.onBackPressed();
        // Back pressed before the result is swallowed: the activity is not finishing.
        assertFalse(woa.isFinishing());

        CoolingAndAccTest.advance(6_000);
        assertNotNull(woa.getSupportFragmentManager().findFragmentById(R.id.fl_result));
        // the header's back icon, under the same rule as back
        ((ViewGroup) woa.findViewById(R.id.tool_bar)).getChildAt(0).performClick();
        assertTrue(woa.isFinishing());
        assertEquals("[266]", codes.toString());
    }
}
