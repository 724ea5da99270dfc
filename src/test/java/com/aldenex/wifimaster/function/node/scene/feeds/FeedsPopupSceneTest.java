/*
 * Runs the feeds popup flow from a clean-result page. setUp registers FeedsPopupScene and
 * FeedsPopupReceiver and parses a feeds config with one node and a popup rule: a trigger interval
 * of 2, 30 minutes between shows and at most 3 shows. It then opens CommonCleanResultActivity and
 * keeps its news RecyclerView. The test opens landing pages by tapping news. The first shows only
 * the bottom card. The second shows the popup, whose action downloads the node APK from the
 * backend and starts the installer. A package-added broadcast then marks the node installed, and
 * the ItemHolders posted on EventBus reach onItem for the status check.
 */
package com.aldenex.wifimaster.function.node.scene.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.autostart.event.ItemHolder;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.node.feeds.popup.FeedsPopupReceiver;
import com.aldenex.wifimaster.ve.ay.CommonCleanResultActivity;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.arialyy.aria.core.Aria;
import com.baidu.mobads.sdk.api.AppActivity;
import com.to.tosdk.AdTestEnv;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.adconfig.AdConfigManager;
import app.adconfig.feeds.FeedsRepository;

@RunWith(RobolectricTestRunner.class)
public class FeedsPopupSceneTest {

    private static final String PKG = "standin.node.wifi";

    @Rule
    public final AdTestEnv env = new AdTestEnv();

    /**
     * Collects every ItemHolder posted on the default EventBus while this test object is
     * registered.
     */
    private final List<ItemHolder> posted = new ArrayList<>();
    private Application app;
    private RecyclerView news;

    /**
     * Public and annotated so EventBus finds it when register(this) scans the test instance.
     */
    @Subscribe
    public void onItem(ItemHolder holder) {
        posted.add(holder);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(app.getFilesDir(), 1000, 1000, 1000);
        // as WiFiApp starts them
        Aria.init(app);
        FeedsPopupScene.getInstance().register(app);
        FeedsPopupReceiver.getInstance().register(app);
        FeedsRepository.parse("{\"nodes\":[{\"id\":1001,\"title\":\"WiFi 加速\",\"subtitle\":\"一键提升网速\",\"pkg_name\":\""
                + PKG + "\",\"download_url\":\"" + env.backend.url() + "node/1001.apk\"}],\"popup\":{\"is_switch_on\":1,\"node_ids\":[1001],"
                + "\"show_interval_minutes\":30,\"max_show_count\":3,\"trigger_interval\":2}}");
        EventBus.getDefault().register(this);

        // Turned on before the result activity is built, so the page is created with the flag set.
        AdConfigManager.state.featureFlagN = true;
        Activity cleaner = Robolectric.buildActivity(Activity.class).setup().get();
        // start() only records the intent on the cleaner activity, and Robolectric does not launch
        // it. The next line builds the activity from that recorded intent by hand.
        CommonCleanResultActivity.start(cleaner, 0, AdScene.NATIVE_INTERNAL.getAdSceneDesc(),
                CommonCleanResultFragment.FROM_WX_CLEAN);
        Activity result = Robolectric.buildActivity(CommonCleanResultActivity.class,
                shadowOf(cleaner).getNextStartedActivity()).setup().get();
        // One second of main-looper time lets the page load its news list before the RecyclerView
        // is read.
        idle(1000);
        news = result.findViewById(R.id.recycler_view);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Advances the paused main looper in 50 ms steps, so delayed posts fire in time order. For
     * example, 1600 ms is 32 steps.
     */
    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Taps the first news item and returns its landing page once the scene's delay has passed. */
    private ActivityController<AppActivity> openNews() {
        // Clicks the first attached child, not an adapter position. The landing page's intent is
        // only recorded, so it is built here and set up by hand.
        news.getChildAt(0).performClick();
        ActivityController<AppActivity> page = Robolectric.buildActivity(AppActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // The controller is handed back only after the looper has run 1.6 s.
        idle(1600);
        return page;
    }

    @Test
    public void popupOnEverySecondNewsPage_tapDownloadsAndInstalls_thenLimited() throws Exception {
        // first trigger: below trigger_interval, the bottom card shows instead
        ActivityController<AppActivity> first = openNews();
        assertNull(first.get().findViewById(R.id.tv_action));
        assertNotNull(first.get().findViewById(R.id.cl_container_bottom));
        // The first landing page is destroyed before the second tap, so only one page is alive at
        // a time.
        first.destroy();

        AppActivity page = openNews().get();
        assertEquals("WiFi 加速", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The action click removes the popup at once. The download then runs in the background and
        // ends by starting the installer intent, which the await watches for.
        page.findViewById(R.id.tv_action).performClick();
        assertNull(page.findViewById(R.id.tv_action));
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below can
        // still take it.
        AdTestEnv.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the stand-in backend's package, whole
        assertEquals(256 * 1024, new File(app.getFilesDir(), "node_1001.apk").length());

        // Sends the package-added broadcast for the node's package. The receiver sets the node
        // status to 101, and the first ItemHolder this test received carries the same value.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        idle(100);
        assertEquals(101, FeedsRepository.getNode(1001).status);
        assertEquals(101, posted.get(0).item.status);

        // two more triggers, but 30 minutes have not passed since the popup
        openNews();
        // The first call only counts toward the trigger. This fourth page is the one that would
        // pop up, and tv_action stays absent because the time gap since the last popup has not
        // passed.
        assertNull(openNews().get().findViewById(R.id.tv_action));
    }
}
