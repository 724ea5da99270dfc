/*
 * Tests that the clean fragment calls onCleanComplete exactly once, and only after both the
 * cleaned size has been set and a minimum time has passed, whichever comes last. TestCleanFragment
 * supplies a fixed name and ad scene and counts completions, and the test collects LabelHolder
 * events from EventBus. Lottie loading runs inline and the choreographer is paused, so frames
 * follow the fake clock, which advance moves 50 ms at a time. Both orders must complete once and
 * post the fragment's func name as a label.
 */
package com.aldenex.wifimaster.ve.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieTask;
import com.aldenex.wifimaster.autostart.event.LabelHolder;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonCleanFragmentTest {

    /**
     * Public and static so the fragment manager can instantiate it without an outer instance.
     */
    public static class TestCleanFragment extends CommonCleanFragment {
        /**
         * Counts onCleanComplete calls, so a double completion shows up as 2.
         */
        int completed;

        @Override
        public String getFuncName() {
            // The label event carries this name, as the "[key_test]" assertion expects.
            return "key_test";
        }

        @Override
        public AdScene getAdScene() {
            return AdScene.INTERACTION_VIDEO_INTERNAL;
        }

        @Override
        public AppSaPage getSaPage() {
            return null;
        }

        @Override
        public void onCleanComplete() {
            completed++;
        }

        @Override
        public void prepareClean() {
        }
    }

    private final List<String> labels = new ArrayList<>();
    private TestCleanFragment fragment;

    @Subscribe
    public void onLabel(LabelHolder holder) {
        labels.add(holder.label);
    }

    @Before
    public void setUp() {
        // compositions load on the calling thread, their result still arrives through the main looper
        LottieTask.EXECUTOR = Runnable::run;
        // animation frames follow the test clock instead of running ahead of it
        ShadowChoreographer.setPaused(true);
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new TestCleanFragment();
        // commitNow attaches the fragment synchronously, so its view and timers exist before each
        // test body runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Small steps, so every animation frame sees the clock move. */
    private void advance(long millis) {
        // For example, 2000 ms becomes 40 idle steps of 50 ms, each of which lets a paused frame
        // see the clock move.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void sizeFirstWaitsForMinimumTime() {
        fragment.setCleanedSize(2048);
        advance(2_000);
        // Two seconds after the size arrives is still too early, while five seconds in total is
        // enough.
        assertEquals(0, fragment.completed);

        advance(3_000);
        assertEquals(1, fragment.completed);
        assertEquals("[key_test]", labels.toString());
    }

    @Test
    public void timeFirstWaitsForCleanedSize() {
        advance(5_000);
        assertEquals(0, fragment.completed);

        // A size of zero still counts as reported and releases the completion.
        fragment.setCleanedSize(0);
        advance(3_000);
        assertEquals(1, fragment.completed);
        assertTrue(labels.contains("key_test"));
    }
}
