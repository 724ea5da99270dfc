/*
 * Drives the statement consent flow of AppStatementHelper under a plain Application. A first start
 * shows AppStatementDialog; agreeing stores the flag in sp_name_tosdk and reports agree:true. A
 * later start reports agree:false without a dialog. Disagreeing opens RetainStatementDialog, whose
 * close button finishes the activity. Recorder logs every callback in order, so the init callback
 * and the checkAndShow callback can be compared. setUp resets static state so one test cannot
 * affect the next.
 */
package com.to.tosdk.statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.to.base.common.ClickUtils;
import com.to.tosdk.R;
import com.to.tosdk.StatementConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.core.base.config.SdkConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStatementGateTest {

    static class Recorder implements StatementCallback {
        /**
         * Callback names in call order, with onAgree's isNew flag appended.
         */
        final List<String> events = new ArrayList<>();
        public void onShown() { events.add("shown"); }
        public void onClose() { events.add("close"); }
        public void onAgree(boolean isNew) { events.add("agree:" + isNew); }
        public void onDisagree() { events.add("disagree"); }
        public void onDismissed() { events.add("dismissed"); }
    }

    private final StatementConfig config = new StatementConfig.Builder().showStatement(true).build();

    @Before
    public void setUp() throws Exception {
        // With no remote config loaded, every test takes the path that waits before showing the
        // dialog.
        SdkConfig.configLoaded = false;
        SdkConfig.remoteConfig = null;
        // lastClickTime is a private static of ClickUtils. Zeroing it by reflection keeps clicks
        // from an earlier test from affecting this one.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * init receives initCb and checkAndShow receives cb; the tests expect both to see the same
     * events.
     */
    private AppCompatActivity start(Recorder initCb, Recorder cb) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppStatementHelper.init(activity, config, initCb);
        AppStatementHelper.checkAndShow(activity, activity.getSupportFragmentManager(), cb);
        // 未拉到远端配置时最多等 3s 再弹窗
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    /**
     * Returns the fragment with that tag only while it is added, so a dismissed dialog counts as
     * absent.
     */
    private static Fragment dialog(AppCompatActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() ? f : null;
    }

    private static void click(Fragment dialog, int id) {
        // One second of looper time passes before each click, spacing it from any earlier click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getView must be non-null here, so the dialog has to be added when this is called.
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartShowsDialog_agreeIsRemembered_secondStartCallsBackAtOnce() {
        Recorder initCb = new Recorder();
        Recorder cb = new Recorder();
        AppCompatActivity activity = start(initCb, cb);
        Fragment statement = dialog(activity, "AppStatementDialog");
        assertNotNull(statement);
        // So far only shown; no decision has been reported.
        assertEquals(Arrays.asList("shown"), cb.events);

        click(statement, R.id.btn_agree);
        assertNull(dialog(activity, "AppStatementDialog"));
        assertEquals(Arrays.asList("shown", "agree:true"), initCb.events);
        assertEquals(Arrays.asList("shown", "agree:true"), cb.events);
        // The agreement is stored under this key, the same key AdTestEnv writes when it seeds a
        // start.
        assertTrue(activity.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE)
                .getBoolean("sp_key_is_app_statement_agreed", false));

        // A second start within the same test: the stored flag makes both callbacks get
        // agree:false (not new), and no dialog is added.
        Recorder initCb2 = new Recorder();
        Recorder cb2 = new Recorder();
        AppCompatActivity second = start(initCb2, cb2);
        assertEquals(Arrays.asList("agree:false"), initCb2.events);
        assertEquals(Arrays.asList("agree:false"), cb2.events);
        assertNull(dialog(second, "AppStatementDialog"));
    }

    @Test
    public void disagreeShowsRetainDialog_closeFinishesActivity() {
        Recorder initCb = new Recorder();
        Recorder cb = new Recorder();
        AppCompatActivity activity = start(initCb, cb);

        click(dialog(activity, "AppStatementDialog"), R.id.btn_disagree);
        // Disagreeing dismisses the statement dialog before the retain dialog appears.
        assertNull(dialog(activity, "AppStatementDialog"));
        Fragment retain = dialog(activity, "RetainStatementDialog");
        assertNotNull(retain);

        click(retain, R.id.btn_close);
        // Closing the retain dialog finishes the host activity.
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("shown", "disagree", "close"), cb.events);
        // Disagreeing never stores the agreement.
        assertFalse(activity.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE)
                .getBoolean("sp_key_is_app_statement_agreed", false));
    }
}
