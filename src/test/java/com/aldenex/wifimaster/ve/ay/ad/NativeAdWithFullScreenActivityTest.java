/*
 * Checks the full-screen native ad activity that a result page launches when the user leaves.
 * AdTestEnv runs as a JUnit rule around each test. The test registers itself on the default
 * EventBus between setUp and tearDown, so the SceneHolder events posted during a test are
 * collected in scenes. open starts the activity the way a result page does and builds it from the
 * captured intent, so its extras match that path. One test waits for the ad view to attach. The
 * other empties the ad config so the load fails.
 */
package com.aldenex.wifimaster.ve.ay.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.autostart.event.SceneHolder;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.to.base.common.SpUtils;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdWithFullScreenActivityTest {

    @Rule
    public final AdTestEnv env = new AdTestEnv();
    private final List<AdScene> scenes = new ArrayList<>();

    /**
     * EventBus delivers each posted SceneHolder here, and its scene is recorded for the
     * assertions.
     */
    @Subscribe
    public void onScene(SceneHolder holder) {
        scenes.add(holder.scene);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared, so unregistering stops this instance from receiving events
        // after its test.
        EventBus.getDefault().unregister(this);
    }

    /** Opened as a result page opens it when the user leaves. */
    private NativeAdWithFullScreenActivity open() {
        Activity resultPage = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent that start builds is captured as the result page's next started activity and
        // then used to build the real activity.
        NativeAdWithFullScreenActivity.start(resultPage, ActionIntentBuilder.SOURCE_APP, 7);
        Intent intent = shadowOf(resultPage).getNextStartedActivity();
        return Robolectric.buildActivity(NativeAdWithFullScreenActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNativeAd() throws Exception {
        NativeAdWithFullScreenActivity activity = open();
        FrameLayout container = activity.findViewById(R.id.fl_ad_container);
        // Waits in real time until exactly one ad view sits in the container.
        AdTestEnv.await(() -> container.getChildCount() == 1);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void finishesWhenTheAdFails() throws Exception {
        // a config with no source for the scene: the load fails
        SpUtils.getInstance("to_sdk_sp_name_ad_config").putString("sp_key_ad_chance", "{}");
        NativeAdWithFullScreenActivity activity = open();
        AdTestEnv.await(activity::isFinishing);
        // The failure path must have posted a SceneHolder for NATIVE_RESULT_BACK.
        assertTrue(scenes.contains(AdScene.NATIVE_RESULT_BACK));
    }
}
