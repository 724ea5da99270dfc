/*
 * Glide transformation that center-crops an image and cuts each corner off along a 45-degree line,
 * leaving an octagon with transparent corners. The cut is either a fixed pixel length or a
 * fraction of the shorter side, and a ratio of zero selects the fixed length. toString serves as
 * the cache key and as the basis of equals and hashCode, so transformations with the same settings
 * share cache entries.
 */
package com.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

public class ChamferedCornersTransformation extends BitmapTransformation {

    private int cornerSize;
    /**
     * Zero selects fixed-size mode; a value above 0.5 is lowered to 0.5 on the first draw.
     */
    private float cornerRatio = 0.0f;

    /**
     * @param cornerSize 裁剪的边长
     */
    public ChamferedCornersTransformation(int cornerSize) {
        super();
        this.cornerSize = cornerSize;
    }

    public ChamferedCornersTransformation(float cornerRatio) {
        super();
        this.cornerRatio = cornerRatio;
    }

    @Override
    public String toString() {
        // The ratio joins the key only in ratio mode, so size-mode keys stay as they were.
        return "CustomTransformation(size=" + cornerSize
                + (cornerRatio == 0.0f ? "" : ", ratio=" + Math.min(cornerRatio, 0.5f)) + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Two instances with equal key strings are equal, e.g. ratios 0.8f and 0.6f both give
        // ratio=0.5 in the key and compare equal.
        return o instanceof ChamferedCornersTransformation && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap bmp, int cropWidth,
                              int cropHeight) {

        Bitmap bitmap = TransformationUtils.centerCrop(pool, bmp, cropWidth, cropHeight);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Pooled ARGB_8888 bitmap with alpha enabled, so the area outside the path stays
        // transparent.
        Bitmap newBmp = pool.get(width, height, Bitmap.Config.ARGB_8888);
        newBmp.setHasAlpha(true);

        Canvas canvas = new Canvas(newBmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The CLAMP shader maps the cropped bitmap one to one onto the canvas, so drawing the path
        // paints the image only inside the octagon.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        drawChamferedPath(canvas, paint, width, height);

        return newBmp;
    }

    private void drawChamferedPath(Canvas canvas, Paint paint, int width, int height) {
        int corner;
        if (cornerRatio == 0.0f) {
            // Capped at half the shorter side, e.g. size 80 on a 200×100 image gives min(80, 50) =
            // 50.
            corner = Math.min(cornerSize, Math.min(width, height) / 2);
        } else {
            if (cornerRatio > 0.5f) {
                cornerRatio = 0.5f;
            }
            // e.g. ratio 0.3 on 200×100 gives 30; the 0.5 cap gives at most 50, where the left and
            // right cuts meet in a single point.
            corner = (int) (Math.min(width, height) * cornerRatio);
        }
        Path path = new Path();
        // 八边形：四个角各切去一个等腰直角三角形
        path.moveTo(0, corner);
        path.lineTo(corner, 0);
        path.lineTo(width - corner, 0);
        path.lineTo(width, corner);
        path.lineTo(width, height - corner);
        path.lineTo(width - corner, height);
        path.lineTo(corner, height);
        path.lineTo(0, height - corner);
        path.close();

        canvas.drawPath(path, paint);

    }

}
