/*
 * Tests the phone-cooling and app speed-up pages with Robolectric. plantApps installs user apps
 * and one system app for the pages to scan. setUp makes Lottie, RxJava's io scheduler and frame
 * callbacks run on the test thread, and advance then drives animations in 50 ms steps. The tests
 * cover the cooling scan and its result page, a launch from outside with remote switches that
 * cools with no tap, and the speed-up count of selected apps.
 */
package confused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieTask;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.ve.ay.MainActivity;
import com.aldenex.wifimaster.ve.ay.ad.NativeAdWithFullScreenActivity;
import com.to.base.common.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.adconfig.AdConfigManager;
import app.adconfig.SuperExternalGuide;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import sdk.core.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h780dp")
public class CoolingAndAccTest {

    /** Installs user apps with these labels, plus one system app that the scan must leave out. */
    private static void plantApps(String... labels) {
        // The loop runs one step past the labels: for ("A", "B") it installs app0 and app1 as user
        // apps and app2 as "System" with FLAG_SYSTEM, so every result count checks that system
        // apps are left out.
        for (int i = 0; i <= labels.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = i < labels.length ? labels[i] : "System";
            info.applicationInfo.flags = i < labels.length ? 0 : ApplicationInfo.FLAG_SYSTEM;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Small steps, so animators and Lottie frames see the clock move. */
    static void advance(long millis) {
        // The steps are 50 ms each, and a length that is not a multiple of 50 is rounded up, so
        // 120 runs three steps or 150 ms.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Before
    public void setUp() {
        // Lottie then loads compositions on the calling thread, so an animation is ready without
        // waiting on a background executor.
        LottieTask.EXECUTOR = Runnable::run;
        // With the choreographer paused, frame callbacks run only when the looper clock moves,
        // which is what advance does.
        ShadowChoreographer.setPaused(true);
        // Running io work on the trampoline scheduler keeps the app scan synchronous, so advance
        // can see its result.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // config is a static field, so it is cleared here to keep one test's remote switches out
        // of the next.
        SuperExternalGuide.config = null;
    }

    @After
    public void tearDown() {
        // Removes the scheduler hook so tests outside this class get the normal io scheduler back.
        RxJavaPlugins.reset();
    }

    @Test
    public void showsTheUserAppsThenCoolsToTheResultPage() {
        plantApps("Hot A", "Hot B");
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 400 means 40 ℃. The broadcast is
        // sticky, so the page reads it when it registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 400));
        CoolingDetailActivity cooling = Robolectric.buildActivity(CoolingDetailActivity.class).setup().get();
        advance(2_000);

        RecyclerView list = cooling.findViewById(R.id.recycler_view);
        // Three apps are installed but only the two user apps are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name);
        assertEquals("Hot B", name.getText().toString());
        // 40 ℃ is the first reading of the hottest band
        assertEquals(cooling.getString(R.string.cooling_scan_result_subtitle3),
                ((TextView) cooling.findViewById(R.id.tv_subtitle)).getText().toString());

        cooling.findViewById(R.id.btn_cool).performClick();
        advance(2_000);
        // A result fragment in fl_result shows that the cooling animation ran to its end after the
        // tap.
        assertNotNull(cooling.getSupportFragmentManager().findFragmentById(R.id.fl_result));

        cooling.finish();
        // most recent first: the full-screen ad, then the home page that was not open
        assertEquals(NativeAdWithFullScreenActivity.class.getName(),
                shadowOf(cooling).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                shadowOf(cooling).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void outsideLaunchWithTheRemoteSwitchesCoolsByItselfAndOffersCancel() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.getInstance().setApplication(app);
        // the hidden config keys resolve to "", so this one value turns on both switches
        SpUtils.getInstance("to_sdk_sp_name_ad_config").putString("sp_key_super_external_guide", "{\"\":1}");
        AdConfigManager.init();
        plantApps("Hot A");
        // SOURCE_OUTSIDE_ENTER marks the launch as coming from outside the app. Together with the
        // stored config it makes the page offer cancel and cool by itself.
        CoolingDetailActivity.launch(app, ActionIntentBuilder.SOURCE_OUTSIDE_ENTER);
        CoolingDetailActivity cooling = Robolectric.buildActivity(CoolingDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, cooling.findViewById(R.id.tv_cancel).getVisibility());

        // No button is tapped; after four seconds of clock the page has moved on to its result by
        // itself.
        advance(4_000);
        assertNotNull(cooling.getSupportFragmentManager().findFragmentById(R.id.fl_result));
    }

    @Test
    public void speedUpCountsTheSelectedApps() {
        plantApps("A", "B", "C");
        Acc acc = Robolectric.buildActivity(Acc.class).setup().get();
        advance(200);
        RecyclerView list = acc.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());

        // Three rows and a tap on one lead to a count of 2, so that tap takes its row out of the
        // selection.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        acc.findViewById(R.id.btn_acc).performClick();
        advance(3_000);

        TextView title = acc.getSupportFragmentManager().findFragmentById(R.id.fl_result).getView()
                .findViewById(R.id.tv_title);
        assertEquals("已加速 2 个应用", title.getText().toString());
    }
}
