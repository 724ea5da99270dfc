/*
 * Makes rounded-corner copies of bitmaps.
 */
package com.to.base.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class BitmapUtils {

    /**
     * 圆角图片，radius 单位 px
     */
    public static Bitmap toRoundCorner(Bitmap src, int radius) {
        // A new ARGB_8888 bitmap of the same size is filled by one rounded rectangle covering it,
        // textured with src through a shader. Outside the corner arcs it stays transparent, e.g.
        // radius 10 cuts each corner along a 10 px arc.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return out;
    }
}
