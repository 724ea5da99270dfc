/*
 * Checks the launch flow in two states. On first start the privacy statement appears and the
 * splash holds until the user agrees; it then restarts itself and the new splash moves on to home.
 * With the statement agreed and remote config loaded, the splash ad covers the start image before
 * home opens. Each step advances the main looper clock and reads the application's next started
 * activity.
 */
package com.aldenex.wifimaster.ve.ay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.aldenex.wifimaster.WiFiApp;
import com.to.tosdk.AdTestEnv;
import com.to.tosdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheStatement_agreeingGoesThroughTheSplashToHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 声明最多等 3s 远端配置再弹出；未同意前开屏超时也不离开启动页
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Fragment statement = splash.getSupportFragmentManager().findFragmentByTag("AppStatementDialog");
        assertTrue(statement.isAdded());
        // Before agreement nothing has been started and the privacy flag is still off.
        assertNull(nextStarted());
        assertFalse(WiFiApp.privacyAgreed);

        statement.getView().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WiFiApp.privacyAgreed);
        assertTrue(splash.isFinishing());
        // Agreeing finishes this splash and starts a fresh SplashActivity, which is then built
        // from that intent to continue.
        Intent again = nextStarted();
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class, again).setup();
        // Eight seconds of looper time let the second splash finish its wait and open
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theSplashAdShowsOverTheStartImage_thenHome() throws Exception {
        // 同意过声明，远端配置（含开屏广告位）已加载
        AdTestEnv env = new AdTestEnv().start(true);
        // Waits for the remote config to load before the splash is built, so the ad slot is known
        // when it starts.
        env.awaitConfig();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // 广告一展示，进度条即走满，启动图让开，广告在屏上播放
            assertEquals(View.INVISIBLE, splash.findViewById(R.id.iv_start_page_img).getVisibility());
            // The ad view is the splash container's single child.
            assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
            assertNull(nextStarted());

            // Four seconds after the ad shows, the splash has moved on to MainActivity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            // Stops the ad environment even when an assertion fails, so it does not carry into
            // other tests.
            env.stop();
        }
    }
}
