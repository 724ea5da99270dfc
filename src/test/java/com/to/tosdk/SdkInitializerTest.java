/*
 * Checks how SdkInitializer's start governs ad loading. A reward request is answered from the
 * config stored by an earlier start until the remote config arrives. After that, the backend's
 * config decides the source. Nothing at all is requested while the statement is not agreed.
 * askReward sends one reward request through lorveno.manager.AdManager and waits for Answer to
 * record the source slot id or "error".
 */
package com.to.tosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.to.base.common.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.rewardvideo.RewardVideoAd;
import app.rewardvideo.RewardVideoAdapter;
import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import sdk.core.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    /**
     * Created inside each test so the test can seed preferences before start; tearDown stops its
     * backend.
     */
    private AdTestEnv env;

    /** Remembers the last answer to a reward request: the asked source's slot id, or "error". */
    static class Answer extends RewardVideoAdapter {
        String result;

        @Override
        public void onAdSwapped(RewardVideoAd ad, AdTraceInfo traceInfo, boolean fillNow) {
            // The trace info's ad source id is the primaryKey of the source that answered.
            result = traceInfo.getAdSourceAdId();
        }

        @Override
        public void onGroupPlayFailed(AdErrorInfo error, AdTraceInfo traceInfo) {
            result = "error";
        }
    }

    private static String askReward() throws Exception {
        final Answer answer = new Answer();
        AdParams params = new AdParams.Builder().setTitle("reward_video_internal").build();
        AdManager.getInstance().loadWithCallback(RuntimeEnvironment.getApplication(), params, answer);
        // Waits through AdTestEnv.await, which fails after about 10 s if neither callback fires.
        AdTestEnv.await(() -> answer.result != null);
        return answer.result;
    }

    @After
    public void tearDown() throws Exception {
        env.stop();
    }

    @Test
    public void remoteConfigFromTheBackendDecidesWhichSourceIsAsked() throws Exception {
        // The config stored by an earlier start names another source for the slot.
        ActivityTracker.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // Seeded before start, so the first request sees this older source, whose primaryKey is
        // tt_reward_old.
        SpUtils.getInstance("to_sdk_sp_name_ad_config").putString("sp_key_ad_chance",
                "{\"reward_video_internal\":{\"sources\":[{\"adCode\":\"2\",\"platform\":\"tt_app_id\",\"adId\":\"WiFi\",\"primaryKey\":\"tt_reward_old\"}]}}");
        env = new AdTestEnv().start(true);
        assertTrue(env.agreed);
        // Asked before awaitConfig, while the stored config still applies.
        assertEquals("tt_reward_old", askReward());

        env.awaitConfig();
        // Once the backend's config is applied, the same slot is served by tt_reward_internal.
        assertEquals("tt_reward_internal", askReward());
    }

    @Test
    public void nothingIsRequestedBeforeTheStatementIsAgreed() throws Exception {
        env = new AdTestEnv().start(false);
        // Nothing can be awaited on this path, so the test sleeps and drains the looper. It then
        // checks that no request of any path reached the backend.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(env.agreed);
        assertTrue(env.backend.paths().isEmpty());
    }
}
