/*
 * Exercises MainActivity's navigation: the tab bar under a feature flag, the mine tab's tool grid,
 * label events routed to screens, and the exit dialog on back. setUp replaces the static ad config
 * before each test because the activity reads it. start() builds the activity and drains the main
 * looper so the pages exist. nextStarted reads and consumes the application's next started intent,
 * so each call sees a new launch.
 */
package com.aldenex.wifimaster.ve.ay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldenex.wifimaster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adconfig.AdConfigManager;
import app.adconfig.ExitAdConfig;
import app.adconfig.SdkConfig;
import app.adconfig.SwitchConfig;
import sdk.events.EventBusHelper;
import sdk.events.TaggedValue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Replaces the whole SdkConfig so flags set by an earlier test do not leak in; each test
        // then sets only the fields it needs.
        AdConfigManager.state = new SdkConfig();
        // 外部场景默认关：不走动态壁纸引导
        AdConfigManager.state.switchConfig = new SwitchConfig();
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 壁纸、无障碍引导走完后才建页面
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void tabsFollowTheFlags_mineTabToolsOpenTheirScreens() {
        // With featureFlagJ on, the tab bar is expected to hold two tabs with the first selected.
        AdConfigManager.state.featureFlagJ = true;
        MainActivity main = start();
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(2, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        // The mine page is taken as the second fragment the manager holds, matching the second
        // tab.
        Fragment mine = main.getSupportFragmentManager().getFragments().get(1);
        RecyclerView tools = mine.getView().findViewById(R.id.rv_tools);
        // Laying out the tool grid at 1000x1000 binds its children, so child 4, the notification
        // tool, exists to be clicked.
        tools.measure(0, 0);
        tools.layout(0, 0, 1000, 1000);
        tools.getChildAt(4).performClick();
        assertEquals(NotificationManageActivity.class.getName(), nextStarted());
    }

    @Test
    public void eachGuideLabelOpensItsScreen() {
        start();
        // Each pair is a guide label and the class name it must open; some targets are given as
        // strings rather than class literals.
        String[][] labels = {
                {"key_main_entry_speedup", "confused.Acc"},
                {"key_main_entry_qq", ChatCleanActivity.class.getName()},
                {"key_main_entry_we_chat", ChatCleanActivity.class.getName()},
                {"key_main_entry_short_video", ShortVideoCleanActivity.class.getName()},
                {"key_main_entry_cooling", "confused.CoolingDetailActivity"},
                {"key_main_entry_deep_clean", DeepCleanActivity.class.getName()},
                {"key_entry_speed_test", WifiSpeedTestActivity.class.getName()},
                {"key_entry_wifi_anti_rub", WifiAntiRubNetActivity.class.getName()}};
        for (String[] label : labels) {
            // Each label is posted in a TaggedValue with tag 267 through EventBusHelper; the label
            // is the assertion message, so a failure names the label that went wrong.
            EventBusHelper.post(new TaggedValue<>(267, label[0]));
            assertEquals(label[0], label[1], nextStarted());
        }
    }

    @Test
    public void backShowsTheExitDialogWhenConfigured_confirmFinishesAndOpensTheExitPage() {
        // Setting both exit_dialog_switch and exit_page_switch to 1 turns on the dialog on back
        // and the exit page after confirming.
        AdConfigManager.state.sceneConfig = ExitAdConfig.parse("{\"exit_dialog_switch\":1,\"exit_page_switch\":1}");
        MainActivity main = start();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("ExitDialog");
        assertTrue(dialog.isAdded());

        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        // Confirming both finishes MainActivity and starts ExitActivity.
        assertTrue(main.isFinishing());
        assertEquals(com.aldenex.wifimaster.ve.ay.exit.ExitActivity.class.getName(), nextStarted());
    }
}
