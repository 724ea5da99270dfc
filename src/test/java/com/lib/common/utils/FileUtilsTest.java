package com.lib.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void sizeAndDeleteOfAFolderTree() throws IOException {
        File dir = tmp.newFolder("cache");
        File one = write(new File(dir, "a.tmp"), 100);
        write(new File(dir, "sub/b.tmp"), 250);

        assertEquals(100, FileUtils.getFileSize(one));
        assertEquals(350, FileUtils.getFileSize(dir));

        assertTrue(FileUtils.deleteFile(dir.getPath()));
        assertFalse(dir.exists());
        assertEquals(0, FileUtils.getFileSize(dir));
        assertFalse(FileUtils.deleteFile(dir.getPath()));
    }
}
