package com.lib.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    @Test
    public void valuesRoundTripThroughEveryForm() {
        SpUtils sp = SpUtils.getInstance("cleaner_cache");
        sp.put("b", true);
        sp.put("i", 3);
        sp.put("l", 1234567890123L);
        sp.put("s", "2024-01-02");
        sp.putLong("l2", 7L);
        sp.putInt("i2", 8);
        sp.putString("s2", "x");
        sp.putBoolean("b2", true);

        SpUtils again = SpUtils.getInstance("cleaner_cache");
        assertTrue(again.getBoolean("b", false));
        assertTrue(again.getBoolean("b2", false));
        assertEquals(3, again.getInt("i"));
        assertEquals(8, again.getInt("i2", 0));
        assertEquals(1234567890123L, again.getLong("l"));
        assertEquals(7L, again.getLong("l2", 0L));
        assertEquals("2024-01-02", again.getString("s"));
        assertEquals("x", again.getString("s2", ""));
    }

    @Test
    public void missingKeysGiveDefaults() {
        SpUtils sp = SpUtils.getInstance("cleaner_cache");
        assertEquals(0L, sp.getLong("none"));
        assertEquals(5L, sp.getLong("none", 5L));
        assertEquals(0, sp.getInt("none"));
        assertEquals("", sp.getString("none"));
    }
}
