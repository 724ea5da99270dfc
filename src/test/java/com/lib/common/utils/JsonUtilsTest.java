package com.lib.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    /** Same shape as AlertDialogFragment.Builder: private fields, a default that must survive. */
    static class Settings {
        private String title;
        private String message;
        private boolean cancelable = true;
        private int count;
    }

    @Test
    public void privateFieldsRoundTrip() {
        Settings s = new Settings();
        s.title = "t";
        s.cancelable = false;
        s.count = 3;
        Settings back = JsonUtils.fromJson(JsonUtils.toJson(s), Settings.class);
        assertEquals("t", back.title);
        assertNull(back.message);
        assertFalse(back.cancelable);
        assertEquals(3, back.count);
        assertNull(JsonUtils.fromJson("not json", Settings.class));
    }
}
