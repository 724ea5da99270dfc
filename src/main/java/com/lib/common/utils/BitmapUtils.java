/*
 * Takes snapshots of views and makes a cheap blur by shrinking a bitmap, averaging pixels over a
 * small box, and scaling the result back up.
 */
package com.lib.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 位图工具：View 截图与模糊
 */
public class BitmapUtils {
    /**
     * The image is shrunk by this factor before blurring, so the box covers 8 times more of the
     * original.
     */
    private static final int SCALE = 8;
    /**
     * A radius of 2 gives a 5x5 box of 25 samples per pixel.
     */
    private static final int RADIUS = 2;

    /**
     * View 截图，尺寸为 0 时返回 null
     */
    public static Bitmap createBitmap(View view, Bitmap.Config config) {
        // Bitmap.createBitmap throws on zero dimensions, so views that have not been laid out
        // return null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
        // Draws the view's current content into the new bitmap on the calling thread.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 缩小后做盒式模糊，再放大到 width x height
     */
    public static Bitmap blur(Bitmap src, int width, int height, boolean recycleSrc) {
        // Example: an 800x600 source gives 100x75, and a source under 8 px wide still keeps 1
        // column.
        int w = Math.max(1, src.getWidth() / SCALE);
        int h = Math.max(1, src.getHeight() / SCALE);
        // copy gives a mutable ARGB_8888 bitmap, which setPixels below requires.
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (recycleSrc && small != src) {
            src.recycle();
        }
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    // Edge rows are clamped instead of skipped, so n is always 25 and border
                    // pixels repeat the nearest edge.
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int p = pixels[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                // Each channel is averaged on its own; the largest sum, 255*25=6375, fits easily
                // in an int.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        small.setPixels(out, 0, w, 0, 0, w, h);
        Bitmap result = Bitmap.createScaledBitmap(small, width, height, true);
        // createScaledBitmap can return its input when the size already matches, so small is
        // recycled only when a new bitmap came back.
        if (result != small) {
            small.recycle();
        }
        return result;
    }
}
