/*
 * Loads a reward video through AdManager.loadWithCallback with the AdTestEnv rule in place. It
 * waits until onAdSwapped hands over the ad, shows it, and checks that the callbacks arrive as
 * start, reward, close. The loaded ad and the heard events live in an array and a list that the
 * anonymous adapter writes, since its methods can capture only effectively final locals.
 */
package lorveno.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.to.tosdk.AdTestEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.rewardvideo.RewardVideoAd;
import app.rewardvideo.RewardVideoAdapter;
import standin.ads.AdStandIn;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Rule
    public final AdTestEnv env = new AdTestEnv();

    @Test
    public void rewardVideoLoadsShowsAndReportsStartRewardClose() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        final RewardVideoAd[] loaded = new RewardVideoAd[1];
        AdParams params = new AdParams.Builder().setTitle("reward_video_internal").setTag("激励视频-内部").build();
        AdManager.getInstance().loadWithCallback(activity, params, new RewardVideoAdapter() {
            @Override
            public void onAdSwapped(RewardVideoAd ad, AdTraceInfo traceInfo, boolean fillNow) {
                loaded[0] = ad;
            }

            @Override
            public void onPlayStart(AdTraceInfo traceInfo) {
                heard.add("start");
            }

            @Override
            public void onReward(AdTraceInfo traceInfo) {
                heard.add("reward");
            }

            @Override
            public void onClosed(AdTraceInfo traceInfo) {
                heard.add("close");
            }
        });
        // Blocks until onAdSwapped has stored the ad, because show needs the loaded instance.
        AdTestEnv.await(() -> loaded[0] != null);

        loaded[0].show(activity);
        AdTestEnv.await(() -> heard.contains("start"));
        // The end of play is timed PLAY_MS after the start on the main looper; idling the looper
        // that long lets that timed end run, which brings the reward and the close.
        shadowOf(Looper.getMainLooper()).idleFor(AdStandIn.PLAY_MS, TimeUnit.MILLISECONDS);
        // Comparing the whole list also fails on a repeated or reordered callback, not only on a
        // missing one.
        assertEquals(Arrays.asList("start", "reward", "close"), heard);
    }
}
