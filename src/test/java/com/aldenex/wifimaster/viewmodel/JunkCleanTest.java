/*
 * Tests the junk-scanning view models against real files planted under Robolectric's external
 * storage directory. CleanEngine.start runs before each test. plant writes zero-filled files of
 * exact sizes, and waitFor pumps the main looper in real time, since scans and deletions run on
 * background threads and post LiveData values back. Each test scans, checks grouped sizes, marks
 * some entries selected, deletes, and then checks which files remain on disk. Together they cover
 * the general scan, the rubbish stored per key, videos per app and uninstalled APKs.
 */
package com.aldenex.wifimaster.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.aldenex.wifimaster.db.RubbishDb;
import com.aldenex.wifimaster.entry.FileEntry;
import com.aldenex.wifimaster.entry.clean.CleanGroup;
import com.aldenex.wifimaster.junk.model.AppJunkInfo;
import com.aldenex.wifimaster.junk.model.JunkCategory;
import com.aldenex.wifimaster.junk.model.RubbishEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import clean.core.CleanEngine;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    @Before
    public void setUp() {
        CleanEngine.start();
    }

    /**
     * Creates the parent folders first. The file length equals bytes, which is what the size
     * assertions add up.
     */
    private static File plant(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Runs the main looper until done holds; the jobs work on background threads. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of 10 ms, about 5 s, followed by an assertion, so a timeout fails
        // here and not in a later null access.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /**
     * Returns the first non-null value, so shared LiveData must be reset to null before it is
     * awaited again.
     */
    private static <T> T await(LiveData<T> data) throws Exception {
        waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    @Test
    public void scanFindsCacheApkAndResidueAndCleanDeletesOnlySelected() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.app";
        // Installing com.example.app makes its data folder the cache of an installed app, while
        // com.gone.app, which is not installed, is expected in the residue group.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        File cache = plant("Android/data/com.example.app/cache/img.tmp", 100);
        File apk = plant("Download/old.apk", 200);
        File residue = plant("Android/data/com.gone.app/files/log.txt", 300);

        CleanViewModel vm = new CleanViewModel();
        vm.scanAll();
        List<JunkCategory> groups = await(vm.groups);
        // cache, apk, residue; the empty media category is left out
        assertEquals(3, groups.size());
        assertEquals(100, groups.get(0).getTotalSize());
        assertEquals(200, groups.get(1).getTotalSize());
        assertEquals(300, groups.get(2).getTotalSize());
        // The scan also stores the residue in RubbishDb under the missing package name, with its
        // 300 bytes.
        assertEquals(300, RubbishDb.queryByKey("com.gone.app").get(0).size);

        // residue is selected by the scan; the cache package is selected here, the apk is not
        groups.get(0).getPackages().get(0).setSelected(true);
        // The cleaned total must reach 100 + 300 = 400, covering cache and residue but not the
        // 200-byte apk.
        vm.cleanSelected(false);
        waitFor(() -> vm.cleanedSize == 400);
        assertFalse(cache.exists());
        assertFalse(residue.exists());
        assertTrue(apk.exists());
    }

    @Test
    public void cacheSizeDeletesTheRubbishStoredForKeyOnly() throws Exception {
        File file = plant("Android/obb/com.gone.app/main.obb", 500);
        // Stores one residue row for com.gone.app that points at the obb folder, with 500 bytes.
        RubbishDb.insertAll(Collections.singletonList(new RubbishEntity("com.gone.app",
                file.getParent(), 500, RubbishEntity.TYPE_RESIDUE)));

        // The LiveData is static and shared, so it is cleared to let await see the new value.
        CacheSizeViewModel.cacheSizeLiveData.setValue(null);
        // A key with no stored rows yields 0 and leaves the file in place.
        new CacheSizeViewModel().calculateCacheSize("com.nothing.stored");
        assertEquals(0L, (long) await(CacheSizeViewModel.cacheSizeLiveData));
        assertTrue(file.exists());

        CacheSizeViewModel.cacheSizeLiveData.setValue(null);
        new CacheSizeViewModel().calculateCacheSize("com.gone.app");
        assertEquals(500L, (long) await(CacheSizeViewModel.cacheSizeLiveData));
        // The stored key both reports its 500 bytes and deletes the file in that folder.
        assertFalse(file.exists());
    }

    @Test
    public void videoScanListsVideosPerAppAndDeletesOnlySelected() throws Exception {
        // Two videos, one in a nested folder, plus a non-video file that must not count, give a
        // total of 100 + 200 = 300.
        File a = plant("Android/data/com.ss.android.ugc.aweme/cache/v/a.mp4", 100);
        File b = plant("Android/data/com.ss.android.ugc.aweme/cache/b.mp4", 200);
        plant("Android/data/com.ss.android.ugc.aweme/cache/c.json", 5);

        VideoScanViewModel vm = new VideoScanViewModel();
        vm.loadVideos();
        List<AppJunkInfo> apps = await(vm.items);
        assertEquals(1, apps.size());
        assertEquals(300, apps.get(0).getTotalSize());

        for (FileEntry file : apps.get(0).getFiles()) {
            // Only a.mp4 is selected, matched by absolute path.
            file.selected = file.path.equals(a.getAbsolutePath());
        }
        vm.deleteSelected();
        assertEquals(100L, (long) await(vm.removedSize));
        assertFalse(a.exists());
        assertTrue(b.exists());
    }

    @Test
    public void deepCleanListsUninstalledApkAndDeletesIt() throws Exception {
        File apk = plant("Download/game.apk", 700);

        DetailViewModel vm = new DetailViewModel();
        vm.loadApkFiles();
        List<CleanGroup> groups = await(vm.groups);
        // installed first, then uninstalled
        assertEquals(2, groups.size());
        // No APK here belongs to an installed package, so the first group is empty.
        assertEquals(0, groups.get(0).getFiles().size());
        assertEquals(700, groups.get(1).getTotalSize());

        // Selects everything for argument 3 and deletes it. The 700 bytes must be reported, and
        // the uninstalled group must end up empty.
        vm.selectAll(3, true);
        vm.deleteSelected(3);
        assertEquals(700L, (long) await(vm.deleteResult));
        assertFalse(apk.exists());
        assertEquals(0, groups.get(1).getFiles().size());
    }
}
