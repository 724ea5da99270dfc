/*
 * Plants files of known sizes under the emulated external storage and checks how
 * WeChatCleanModel's scan sorts them. Groups 1 to 7 must report finished in order, and the sizes
 * must land under the right JunkType. The listener only records group numbers. Every check reads
 * the model right after scan() returns, which relies on the scan finishing before it returns.
 */
package com.aldenex.wifimaster.entry.clean;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.aldenex.wifimaster.autostart.scan.ChatScanner;
import com.aldenex.wifimaster.autostart.scan.CleanListener;
import com.aldenex.wifimaster.constant.JunkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatCleanModelTest {

    /**
     * Creates the parent folders as needed and writes the given number of zero bytes, so the file
     * length equals the planted size.
     */
    private static void plant(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void weChatScanGroupsPlantedFilesByGroupAndType() throws IOException {
        // The sizes are all different, so each sum shows which files a group took: xlog 10 as
        // JUNK, the two images 20 + 40 = 60 as IMAGE, voice 30, and 10 + 20 + 30 + 40 + 50 = 150
        // in total.
        plant("tencent/MicroMsg/xlog/a.xlog", 10);
        plant("tencent/MicroMsg/0a1b2c/image2/ab/c.jpg", 20);
        plant("tencent/MicroMsg/0a1b2c/voice2/d.amr", 30);
        plant("tencent/MicroMsg/WeiXin/e.jpg", 40);
        plant("tencent/MicroMsg/WeiXin/f.mp4", 50);
        final List<Integer> finished = new ArrayList<>();
        WeChatCleanModel model = new WeChatCleanModel();
        model.scan(new CleanListener() {
            @Override
            public void onItemFound(int group, CacheFile item) {
            }

            @Override
            public void onGroupFinished(int group) {
                finished.add(group);
            }

            @Override
            public void onScanFinished() {
            }
        });

        // The list is checked right after scan(), so every callback ran before scan returned.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), finished);
        assertEquals(10, model.getSizeOfGroup(JunkType.JUNK));
        assertEquals(0, model.getSizeOfGroup(JunkType.CACHE));
        assertEquals(60, model.getSizeOfGroup(JunkType.IMAGE));
        // The 40-byte image and the 50-byte video from the WeiXin folder are filed under
        // ChatScanner.SAVED, apart from the 20-byte image in the account folder.
        assertEquals(40, model.getItems(JunkType.IMAGE, ChatScanner.SAVED).get(0).getSize());
        assertEquals(50, model.getItems(JunkType.VIDEO, ChatScanner.SAVED).get(0).getSize());
        assertEquals(30, model.getSizeOfGroup(JunkType.VOICE));
        assertEquals(150, model.getTotalSize());
    }
}
