/*
 * Glide transformation that center-crops the input to the requested output size, then hands it to
 * the parent's rounded-corner drawing, so the corners are cut at the final edges. Both
 * constructors pass their arguments straight to the parent.
 */
package com.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Same rounded corners as the parent, but the input is first passed through
 * TransformationUtils.centerCrop at the output size.
 */
public class CenterCropRoundedCornersTransformation extends RoundedCornersTransformation {

    public CenterCropRoundedCornersTransformation(int radius, int margin) {
        super(radius, margin);
    }

    public CenterCropRoundedCornersTransformation(int radius, int margin,
            RoundedCornersTransformation.CornerType cornerType) {
        super(radius, margin, cornerType);
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
            @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // e.g. a 400×200 source with a 100×100 output becomes its middle 200×200 square scaled to
        // 100×100 before rounding.
        toTransform = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);

        return super.transform(context, pool, toTransform, outWidth, outHeight);
    }
}
