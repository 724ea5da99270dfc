package com.lib.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileSizeUtilsTest {

    @Test
    public void unitBoundaries() {
        assertEquals("0B", FileSizeUtils.formatSize(0));
        assertEquals("1023B", FileSizeUtils.formatSize(1023));
        assertEquals("1.0KB", FileSizeUtils.formatSize(1024));
        assertEquals("1.5KB", FileSizeUtils.formatSize(1536));
        assertEquals("1023.9KB", FileSizeUtils.formatSize(1023 * 1024 + 900));
        assertEquals("1.0MB", FileSizeUtils.formatSize(1024 * 1024 - 1));
        assertEquals("2.5GB", FileSizeUtils.formatSize(5L << 29));
    }
}
