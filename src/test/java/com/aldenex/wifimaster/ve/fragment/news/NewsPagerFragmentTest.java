/*
 * Checks that the news pager fragment shows its first channel and reloads when another channel tab
 * is selected. The fragment is added to a plain activity, and the fake clock is advanced 100 ms
 * for the load to land. The list must then hold a page of news plus a footer. The first title must
 * be "News ", then the channel id, then "-1-1".
 */
package com.aldenex.wifimaster.ve.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenex.wifimaster.R;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class NewsPagerFragmentTest {

    private static String firstTitle(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void showsFirstChannelAndReloadsOnChannelSwitch() {
        // Registers the application with ActivityTracker before the fragment is created.
        ActivityTracker.getInstance().setApplication(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewsPagerFragment.newInstance(true)).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // a page of news and the footer
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("News " + NewsPagerFragment.CHANNELS[0].id + "-1-1", firstTitle(list));

        TabLayout tabs = activity.findViewById(R.id.tab_channels);
        // Selecting the second tab must replace the list, not extend it. The count stays 21, and
        // the first title switches to CHANNELS[1].
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("News " + NewsPagerFragment.CHANNELS[1].id + "-1-1", firstTitle(list));
    }
}
