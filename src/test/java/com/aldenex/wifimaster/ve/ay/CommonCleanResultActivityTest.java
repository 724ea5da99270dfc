/*
 * Checks the result page shown after a chat clean: the title carries the cleaned size, and
 * featureFlagN decides between a native ad alone and a paged news feed. The open helper launches
 * the page the way a caller would, through CommonCleanResultActivity.start from a plain activity.
 * It builds the page from the captured intent and lets the main looper run for a second so the ad
 * and the feed can load. AdTestEnv, held as a rule, supplies the ad environment for each test.
 */
package com.aldenex.wifimaster.ve.ay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.ve.fragment.CommonCleanResultFragment;
import com.aldenex.wifimaster.ve.fragment.news.NewsPagerFragment;
import com.lib.common.utils.FileSizeUtils;
import com.to.tosdk.AdTestEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.adconfig.AdConfigManager;

@RunWith(RobolectricTestRunner.class)
public class CommonCleanResultActivityTest {

    @Rule
    public final AdTestEnv env = new AdTestEnv();

    /** Opened as the chat cleaners open it. */
    private CommonCleanResultActivity open(long size) {
        // A plain Activity acts as the caller, so start() builds the same intent a chat cleaner
        // would and it can be read back from that activity's shadow.
        Activity chatCleaner = Robolectric.buildActivity(Activity.class).setup().get();
        CommonCleanResultActivity.start(chatCleaner, size, AdScene.NATIVE_INTERNAL.getAdSceneDesc(),
                CommonCleanResultFragment.FROM_WX_CLEAN);
        Intent intent = shadowOf(chatCleaner).getNextStartedActivity();
        CommonCleanResultActivity activity = Robolectric.buildActivity(CommonCleanResultActivity.class, intent).setup().get();
        idle(1000);
        return activity;
    }

    private static void idle(long millis) {
        // Advances in 50 ms steps instead of one jump so each timed callback fires at its own
        // moment; 1000 ms means 20 steps.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void showsTitleSubtitleAndNativeAd() throws Exception {
        AdConfigManager.state.featureFlagN = false;
        // 3 MiB, formatted with FileSizeUtils the same way the title is expected to show it.
        long size = 3L * 1024 * 1024;
        CommonCleanResultActivity activity = open(size);

        TextView title = activity.findViewById(R.id.tv_title);
        TextView subtitle = activity.findViewById(R.id.tv_subtitle);
        assertTrue(title.getText().toString().contains(FileSizeUtils.formatSize(size)));
        assertEquals(activity.getString(R.string.clean_result_subtitle), subtitle.getText().toString());
        ViewGroup adLayout = activity.findViewById(R.id.ad_layout);
        // Waits through AdTestEnv until the native ad view is added as the ad layout's single
        // child.
        AdTestEnv.await(() -> adLayout.getChildCount() == 1);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        // no news feeds while the flag is off
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void newsFeedShowsFirstPageAndLoadsNextAtEnd() throws Exception {
        AdConfigManager.state.featureFlagN = true;
        CommonCleanResultActivity activity = open(0);

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // 20 news, the native ad slot at index 1, the footer
        assertEquals(22, adapter.getItemCount());
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.tv_title);
        // The first row's title is built from the first channel's id with the suffix -1-1, showing
        // the feed opened on channel 0.
        assertEquals("News " + NewsPagerFragment.CHANNELS[0].id + "-1-1", firstTitle.getText().toString());

        list.smoothScrollToPosition(adapter.getItemCount() - 1);
        idle(2000);
        // Scrolling to the footer loads the next page, growing the adapter from 22 to 43 items.
        assertEquals(43, adapter.getItemCount());
    }
}
