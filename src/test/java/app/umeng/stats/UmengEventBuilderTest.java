/*
 * Checks under Robolectric that UmengEventBuilder events are dropped while UmengAgent isn't
 * initialized and reach MobclickAgent after init. It also checks that the from value is stored
 * under KEY_FROM and that a param with an empty value is left out.
 */
package app.umeng.stats;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class UmengEventBuilderTest {

    @Test
    public void eventReachesUmengOnlyAfterInit() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.getInstance().setApplication(app);
        // Reset so the test starts uninitialized whatever earlier tests in the same process did.
        UmengAgent.initialized = false;
        int before = MobclickAgent.getEvents().size();
        UmengEventBuilder.create("dropped").send();
        // Count unchanged means the event sent before init was dropped.
        assertEquals(before, MobclickAgent.getEvents().size());

        UmengAgent.init(app, "key", "channel");
        UmengEventBuilder.create("click_clean").setFrom("notify").addParam("k", "v").addParam("empty", "").send();

        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        MobclickAgent.Event last = events.get(events.size() - 1);
        assertEquals("click_clean", last.id);
        // Two params, from and k; the empty-valued one was not sent.
        assertEquals(2, last.params.size());
        assertEquals("notify", last.params.get(UmengEventBuilder.KEY_FROM));
        assertEquals("v", last.params.get("k"));
    }
}
