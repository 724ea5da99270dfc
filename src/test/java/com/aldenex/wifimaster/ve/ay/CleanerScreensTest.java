/*
 * Drives the cleaner screens end to end on real files. Each test plants files, builds a screen,
 * and waits for its view model or list to hold the scan result. It then checks the rows, taps
 * selections and delete, confirms the dialog, and checks which files survive. Shared helpers lay
 * out a RecyclerView so its rows exist, read a row's text, press the yes button of the latest
 * dialog, and watch for the result page without consuming the started intent. The chat tests also
 * collect EventBus labels through onLabel.
 */
package com.aldenex.wifimaster.ve.ay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieTask;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.autostart.event.LabelHolder;
import com.aldenex.wifimaster.entry.FileEntry;
import com.aldenex.wifimaster.viewmodel.CleanViewModel;
import com.aldenex.wifimaster.viewmodel.DetailViewModel;
import com.aldenex.wifimaster.viewmodel.VideoScanViewModel;
import com.lib.common.utils.FileSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import clean.core.CleanEngine;

/** Files are planted under Robolectric's external storage; the screens scan and delete them. */
@RunWith(RobolectricTestRunner.class)
public class CleanerScreensTest {

    /**
     * Creates missing parent folders and writes the given count of zero bytes, so the file's size
     * equals bytes (game.apk is 700); an existing file at the path is overwritten.
     */
    private static File plant(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Runs the main looper (and its clock) until done holds; scans and deletes run off it. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round advances the main looper's clock by 20 ms and sleeps 10 ms of real time for
        // background work; after 500 rounds the final assertTrue fails the test instead of letting
        // it hang.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private static void idle() {
        // Advances the main looper by 100 ms so click handlers and list updates posted to it run
        // before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out the list at 1080x4000 makes it bind view holders; without a
        // layout pass findViewHolderForAdapterPosition returns null, and a position outside the
        // laid-out area would too, giving a NullPointerException on itemView.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirmDialog() {
        // Presses the yes button on the most recently shown dialog; tests call it right after the
        // delete tap that opens the confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
    }

    private static boolean resultPageStarted(Activity activity) {
        // peekNextStartedActivity leaves the intent queued, so waitFor can call this repeatedly
        // and a later check still sees the same launch.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(CommonCleanResultActivity.class.getName());
    }

    @Test
    public void deepCleanListsInstalledApkAndDeletesOnlyTheSelected() throws Exception {
        // game.apk becomes the source dir of an installed package below, while other.apk belongs
        // to no package, so the screen lists the first under the installed header and the second
        // under the uninstalled one.
        File apk = plant("Download/game.apk", 700);
        File other = plant("Download/other.apk", 300);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        DeepCleanActivity activity = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        DetailViewModel vm = new ViewModelProvider(activity).get(DetailViewModel.class);
        // Waits until DetailViewModel publishes its groups, meaning the scan has finished.
        waitFor(() -> vm.groups.getValue() != null);
        // Opening the apk category gives a list of header, file, header, file: rows 0 and 2 are
        // titles and rows 1 and 3 the files, as asserted next.
        activity.findViewById(R.id.lay_apk).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.rcv_detail);
        assertEquals(activity.getString(R.string.installed), text(row(list, 0), R.id.tv_title));
        assertEquals("game.apk", text(row(list, 1), R.id.tv_name));
        assertEquals(activity.getString(R.string.uninstalled), text(row(list, 2), R.id.tv_title));
        assertEquals("other.apk", text(row(list, 3), R.id.tv_name));

        // Tapping row 1 selects game.apk alone; after delete and confirmation only it is removed
        // and other.apk must still exist.
        row(list, 1).performClick();
        idle();
        activity.findViewById(R.id.tv_delete).performClick();
        idle();
        confirmDialog();
        waitFor(() -> !apk.exists());
        assertTrue(other.exists());
    }

    @Test
    public void deepCleanListsCachesThumbnailsAndResidueAndCleansTheSelected() throws Exception {
        // The getParentFile chain yields the package folder Android/data/com.gone.one, and for the
        // obb file Android/obb/com.gone.two; neither package is installed, so both are listed as
        // residue.
        File one = plant("Android/data/com.gone.one/files/a.log", 300).getParentFile().getParentFile();
        File two = plant("Android/obb/com.gone.two/b.obb", 200).getParentFile();
        // com.example.app is installed below, so its files folder is never listed, while its cache
        // folder appears as the cache entry.
        File kept = plant("Android/data/com.example.app/files/c.log", 100);
        File cache = plant("Android/data/com.example.app/cache/d.tmp", 400);
        File dcim = plant("DCIM/.thumbnails/e.jpg", 50);
        File pictures = plant("Pictures/.thumbnails/f.jpg", 70);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        CleanEngine.start(); // the app opens the rubbish store once the privacy terms are agreed

        DeepCleanActivity activity = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        CleanViewModel vm = new ViewModelProvider(activity).get(CleanViewModel.class);
        waitFor(() -> vm.groups.getValue() != null);
        RecyclerView list = activity.findViewById(R.id.rcv_residue);
        // Five rows: the app cache, the two thumbnail folders and the two residue folders; c.log
        // under the installed app is not among them.
        assertEquals(5, list.getAdapter().getItemCount());
        // cache, thumbnails, then residue, as the scan orders its categories
        String[] names = {"com.example.app", "DCIM/.thumbnails", "Pictures/.thumbnails", "com.gone.one", "com.gone.two"};
        int[] sizes = {400, 50, 70, 300, 200};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(list, i), R.id.tv_name));
            assertEquals(FileSizeUtils.formatSize(sizes[i]), text(row(list, i), R.id.tv_size));
        }
        TextView clean = activity.findViewById(R.id.tv_clean_residue);
        // Only the residue is selected after the scan, so the button shows 300 + 200 = 500 bytes.
        assertEquals(activity.getString(R.string.cleaner_one_key_clean_btn, FileSizeUtils.formatSize(500)),
                clean.getText().toString());

        // the scan selects the residue alone; taps add the app cache and DCIM's thumbnails, drop com.gone.two
        for (int i : new int[] {0, 1, 4}) {
            row(list, i).performClick();
            idle();
        }
        // After the taps: 500 + 400 (cache) + 50 (DCIM thumbnails) − 200 (com.gone.two) = 750
        // bytes.
        assertEquals(activity.getString(R.string.cleaner_one_key_clean_btn, FileSizeUtils.formatSize(750)),
                clean.getText().toString());
        clean.performClick();
        // Cleaned rows leave the list, so two items remain: the deselected com.gone.two and
        // Pictures thumbnails.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(one.exists());
        assertFalse(cache.exists());
        assertFalse(dcim.exists());
        // The obb folder survives whole because its row was deselected, as do the unselected
        // Pictures thumbnails and the installed app's own files.
        assertTrue(two.exists());
        assertTrue(pictures.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void weChatOneKeyCleanRemovesJunkAndCacheOnlyAndEndsOnResult() throws Exception {
        // Swaps Lottie's task executor for one that runs each task on the calling thread, so
        // animation loading happens inline during the test.
        LottieTask.EXECUTOR = Runnable::run;
        // With clean_type 1 the screen scans tencent/MicroMsg; the xlog file and the sns file are
        // counted by the one-key clean, while the image2 file is left out of it.
        File junk = plant("tencent/MicroMsg/xlog/a.xlog", 100);
        File cache = plant("tencent/MicroMsg/0a1b/sns/b.jpg", 200);
        File image = plant("tencent/MicroMsg/0a1b/image2/c.jpg", 300);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatCleanActivity.class)
                .putExtra("clean_type", 1);
        ChatCleanActivity activity = Robolectric.buildActivity(ChatCleanActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_chat);
        String button = activity.getString(R.string.cleaner_one_key_clean_btn, FileSizeUtils.formatSize(300));
        // Waits until row 0's one-key button shows the formatted 300 bytes, the junk 100 plus the
        // cache 200, which marks the scan as done; the 300-byte image is not in that total.
        waitFor(() -> button.equals(text(row(list, 0), R.id.tv_one_key_clean)));

        row(list, 0).findViewById(R.id.tv_one_key_clean).performClick();
        // The one-key clean ends by starting CommonCleanResultActivity, which is the signal that
        // deletion has finished.
        waitFor(() -> resultPageStarted(activity));
        assertFalse(junk.exists());
        assertFalse(cache.exists());
        assertTrue(image.exists());
    }

    /**
     * Labels received from EventBus while this instance is registered; the detail test expects
     * exactly one.
     */
    private final List<String> labels = new ArrayList<>();

    @Subscribe
    public void onLabel(LabelHolder holder) {
        // Receives LabelHolder events on the default EventBus only while the detail test has this
        // instance registered.
        labels.add(holder.label);
    }

    @Test
    public void qqDetailDeletesTheCheckedChatImageOnlyAndEndsOnResult() throws Exception {
        LottieTask.EXECUTOR = Runnable::run;
        File x = plant("tencent/MobileQQ/chatpic/x.jpg", 100);
        File y = plant("tencent/MobileQQ/chatpic/y.jpg", 150);
        File saved = plant("tencent/QQ_Images/z.jpg", 200);
        // Registers before the activity is built so labels posted during its setup are captured
        // too.
        EventBus.getDefault().register(this);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatCleanActivity.class)
                .putExtra("clean_type", 2);
        ChatCleanActivity activity = Robolectric.buildActivity(ChatCleanActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_chat);
        // one-key header, title, then the categories 3..7
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // Row 3 opens the first category's detail pager; it holds the two chatpic images, and
        // QQ_Images/z.jpg is not among them.
        row(list, 3).performClick();
        idle();
        ViewPager2 pager = activity.findViewById(R.id.vp2_content);
        // ViewPager2 keeps its pages in an inner RecyclerView, so the page's own list is that
        // list's first child.
        RecyclerView page = (RecyclerView) ((RecyclerView) pager.getChildAt(0)).getChildAt(0);
        assertEquals(2, page.getAdapter().getItemCount());
        // The two images may come in either order, so the test looks up which row holds x.jpg
        // before checking it.
        int checked = text(row(page, 0), R.id.tv_name).equals("x.jpg") ? 0 : 1;
        row(page, checked).findViewById(R.id.iv_check_status).performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        idle();
        confirmDialog();
        waitFor(() -> resultPageStarted(activity));
        // Unregistered once the flow has ended so later posts do not reach this test instance.
        EventBus.getDefault().unregister(this);
        assertFalse(x.exists());
        assertTrue(y.exists());
        assertTrue(saved.exists());
        // Exactly one label was posted during the whole flow, key_main_entry_qq.
        assertEquals("[key_main_entry_qq]", labels.toString());
    }

    @Test
    public void shortVideoListsVideosUnderTheirAppAndDeletesOnlyTheSelected() throws Exception {
        // Both videos sit under the same package cache, b.mp4 in a nested folder, so the scan
        // groups them under one app row.
        File a = plant("Android/data/com.ss.android.ugc.aweme/cache/a.mp4", 100);
        File b = plant("Android/data/com.ss.android.ugc.aweme/cache/v/b.mp4", 200);

        ShortVideoCleanActivity activity = Robolectric.buildActivity(ShortVideoCleanActivity.class).setup().get();
        VideoScanViewModel vm = new ViewModelProvider(activity).get(VideoScanViewModel.class);
        waitFor(() -> vm.items.getValue() != null);
        RecyclerView list = activity.findViewById(R.id.rcv_video);
        assertEquals("抖音", text(row(list, 0), R.id.tv_title));
        List<FileEntry> files = vm.items.getValue().get(0).getFiles();
        assertEquals(2, files.size());

        // all start selected: clear them, open the group and pick a.mp4 alone
        activity.findViewById(R.id.lay_check_all).performClick();
        row(list, 0).performClick();
        idle();
        // Expanded child rows follow the group row in file order, so a.mp4 sits at position 1 if
        // it is the first file and 2 otherwise.
        int child = files.get(0).path.equals(a.getAbsolutePath()) ? 1 : 2;
        row(list, child).findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        idle();
        confirmDialog();
        // removedSize is published after deletion; 100 is a.mp4's planted size alone, showing
        // b.mp4 was not counted.
        waitFor(() -> vm.removedSize.getValue() != null);
        assertEquals(100L, (long) vm.removedSize.getValue());
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertTrue(resultPageStarted(activity));
    }
}
