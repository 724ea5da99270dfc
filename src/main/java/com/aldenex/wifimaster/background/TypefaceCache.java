/*
 * Caches Typeface objects loaded from app assets, keyed by asset path. The cache holds them only
 * through weak references, so a font nobody is using can be reclaimed and is then reloaded on the
 * next request.
 */
package com.aldenex.wifimaster.background;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

import java.lang.ref.WeakReference;

public class TypefaceCache {

    /**
     * The map is static, so a single cache serves every caller in the process.
     */
    private static final SimpleArrayMap<String, WeakReference<Typeface>> fontCache = new SimpleArrayMap<>();

    public static final int FONT_DIN_BOLD = 1;

    public static Typeface getTypeface(final Context context, int type) {
        String fontPath = getFontPath(type);
        Typeface result = null;
        // If the entry exists but its font has been collected, result stays null and the code
        // falls through to a fresh load, which replaces the stale entry.
        if (fontCache.containsKey(fontPath)) {
            WeakReference<Typeface> tfReference = fontCache.get(fontPath);
            if (tfReference != null)
                result = tfReference.get();
        }
        if (result == null) {
            result = Typeface.createFromAsset(context.getAssets(), fontPath);
            fontCache.put(fontPath, new WeakReference<>(result));
        }
        return result;
    }

    /**
     * Only FONT_DIN_BOLD maps to an asset path; any other type returns null.
     */
    private static String getFontPath(int type) {
        switch (type) {
            case FONT_DIN_BOLD:
                return "fonts/D-DIN-Bold.ttf";
        }
        return null;
    }
}
