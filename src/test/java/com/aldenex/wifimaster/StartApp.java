/*
 * Runs the whole app under Robolectric as one test. Host starts local servers through StubBackend
 * and WxApiStandIn, sends the request and login properties to them and seeds preferences, then
 * hands off to WiFiApp. start() builds the first intent and may wait for the config broadcast. It
 * then launches that activity and follows every activity started after it until 24 half-second
 * rounds pass with nothing new, printing the visible texts at each launch. At the end it paints
 * every shown window root onto one bitmap and writes it as a PNG. Host.configLoaded is the only
 * state passed from the application's receiver to the test.
 */
package com.aldenex.wifimaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.to.base.network2.RequestSender;
import com.to.withdraw.activity.login.ToWXEntryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.adconfig.AdConfigManager;
import standin.backend.StubBackend;
import standin.wechat.WxApiStandIn;

/**
 * The start command (README): Robolectric plays the phone. The host part starts the stand-in backend
 * on 127.0.0.1 and points the app's settings at it, then the app starts as the manifest says: the
 * Application, then the launcher activity (or -Dstart.open=<activity class or intent action>), and
 * each activity it opens in turn. -Dstart.agreed=true stores the statement agreement first. Prints the
 * texts on screen as each activity opens and at the end, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.Host.class, qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    /** The app as the manifest names it, after the host has set up what the phone would have. */
    public static class Host extends WiFiApp {
        /**
         * Polled by start() until the receiver below has seen the config-loaded broadcast. Nothing
         * resets it, so once true it stays true for the rest of the run.
         */
        static volatile boolean configLoaded;

        @Override
        public void onCreate() {
            // All of this runs before super.onCreate(), so the properties and preferences are in
            // place when WiFiApp's own start-up runs. Any failure is rethrown unchecked, which
            // aborts the run instead of starting the app without its servers.
            try {
                // Port 0 lets the system pick a free port. Paths are appended straight to the
                // returned url(), as hostConfig does with "speedtest".
                String server = StubBackend.start(0).url();
                System.setProperty(RequestSender.SERVER_PROPERTY, server);
                // The login API property gets its own local server, also on a free port.
                System.setProperty(ToWXEntryManager.WX_API_PROPERTY, WxApiStandIn.start(0).url());
                // 测速文件和防蹭网扫描范围都指向本机
                hostConfig(server);
                // On each config-loaded broadcast, hostConfig writes its values again before
                // AdConfigManager.init() re-reads the config, so the re-init sees the host values.
                // Only then is configLoaded raised to release start().
                registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        hostConfig(server);
                        AdConfigManager.init();
                        configLoaded = true;
                    }
                }, new IntentFilter(AdConfigManager.ACTION_LOAD_CONFIG_SUCCESS), RECEIVER_NOT_EXPORTED);
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("ip_custom", true)
                        .putString("ip_start", "127.0.0.1").putString("ip_end", "127.0.0.8").commit();
                // 手机有空闲存储（Robolectric 的 StatFs 默认没有），下载前 Aria 会查
                ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // This sits outside the try but still before super.onCreate(). Boolean.getBoolean
            // returns false when -Dstart.agreed is absent, so every run stores an explicit value
            // and no earlier agreement is left behind.
            getSharedPreferences("sp_name_tosdk", MODE_PRIVATE).edit().putBoolean("sp_key_is_app_statement_agreed",
                    Boolean.getBoolean("start.agreed")).commit();
            super.onCreate();
        }

        /**
         * 隐藏的配置键都读远端配置里同一个 "" 项，装不下各键自己的值：测速地址和 WiFi 页功能区的开关
         * 在启动时和每次配置加载后由这里写入
         */
        private void hostConfig(String server) {
            // commit() writes synchronously, so both values are stored before any reader runs,
            // both at start-up and inside the broadcast receiver.
            getSharedPreferences("to_sdk_sp_name_ad_config", MODE_PRIVATE).edit()
                    .putString("sp_key_download_speed_test_url", server + "speedtest")
                    .putInt("sp_key_is_wifi_show_clean_functions", 1).commit();
        }
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String target = System.getProperty("start.open", "");
        Intent intent;
        // There are three ways to pick the first screen. An empty start.open uses the manifest's
        // launcher intent. A value whose last dot segment starts with an upper-case letter, e.g.
        // com.x.MainActivity, is taken as a class name. Anything else, e.g. com.x.OPEN, is an
        // action limited to this package.
        if (target.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (target.contains(".") && Character.isUpperCase(target.charAt(target.lastIndexOf('.') + 1))) {
            intent = new Intent().setClassName(app, target);
        } else {
            intent = new Intent(target).setPackage(app.getPackageName());
        }
        // 同意过声明的用户用过本应用，手机上已有远端配置（开屏广告位在其中）：等它加载完再打开
        for (int i = 0; i < 50 && Boolean.getBoolean("start.agreed") && !Host.configLoaded; i++) {
            // The wait lasts at most 50 × 100 ms = 5 s, and each round idles the main looper so
            // the broadcast can be delivered. Without -Dstart.agreed the loop body never runs. If
            // the config never loads, the launch goes ahead anyway.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Activities in launch order. The last entry is treated as the current screen.
        List<ActivityController<? extends Activity>> open = new ArrayList<>();
        open.add(launch(intent));
        // 跟着页面走：打开的页面逐个启动，结束的页面销毁，直到 12 s 内再没有新页面
        for (int quiet = 0; quiet < 24; quiet++) {
            // quiet is reset to 0 on every launch, so the loop ends only after 24 rounds in a row
            // with no new activity. getNextStartedActivity consumes each intent, and any intent
            // that resolveActivity cannot match is simply dropped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && app.getPackageManager().resolveActivity(next, 0) != null) {
                open.add(launch(next));
                quiet = 0;
            }
            // The loop iterates over a copy because entries are removed inside it. The size check
            // always keeps one controller, so open.get(open.size() - 1) below works even if every
            // activity is finishing.
            for (ActivityController<? extends Activity> c : new ArrayList<>(open)) {
                if (c.get().isFinishing() && open.size() > 1) {
                    // A finishing activity is driven through pause, stop and destroy, the rest of
                    // the lifecycle after finish().
                    c.pause().stop().destroy();
                    open.remove(c);
                }
            }
        }
        Activity current = open.get(open.size() - 1).get();
        System.out.println("== " + current.getClass().getName());
        // 各窗口按加入的先后画到一张屏幕大小的图上（Robolectric 的 takeScreenshot 要 Java 21）
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // With the qualifiers w360dp-h640dp-hdpi the density is 1.5, so the bitmap is 540 × 960
        // px.
        Bitmap screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        int[] at = new int[2];
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Windows that are not shown are neither printed nor drawn.
            if (root.isShown()) {
                printTexts(root);
                root.getLocationOnScreen(at);
                // 对话框窗口：按其 gravity 居中，背后按 dimAmount 变暗
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                // A dimming window first darkens everything already painted. A dimAmount of 0.6,
                // for example, gives black at alpha (int)(0.6 × 255) = 153.
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                // Only vertical centring is emulated, by replacing the reported y. For example, a
                // 300 px tall dialog on the 960 px bitmap is drawn at y = 330. The x stays as
                // reported.
                if ((lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                    at[1] = (screen.getHeight() - root.getHeight()) / 2;
                }
                // save/translate/restore keeps each window's offset from carrying over to the next
                // one.
                canvas.save();
                canvas.translate(at[0], at[1]);
                root.draw(canvas);
                canvas.restore();
            }
        }
        // The relative path is resolved against the working directory, and mkdirs creates target
        // if it is missing.
        File png = new File("target/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + png.getAbsolutePath());
    }

    /**
     * Resolves the intent through the package manager to find the activity class, so both class
     * and action intents work. setup() runs the activity up to resumed and visible before the
     * texts of every window are printed. A null ResolveInfo would throw here, which is why the
     * follow loop checks resolveActivity first.
     */
    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // 页面打开时屏上的文字（开屏广告这类随后就走的页面也看得到）
        System.out.println("-- " + cls.getName());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            printTexts(root);
        }
        return controller;
    }

    /**
     * A depth-first walk. A hidden view returns at once, which cuts off its whole subtree. A
     * TextView is printed only if its text is non-empty and getGlobalVisibleRect reports part of
     * it on screen.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
