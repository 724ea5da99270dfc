/*
 * Draws a pill-shaped progress bar. A full-width rounded track sits underneath, and a rounded fill
 * over it spans the stored 0–1 share of the width.
 */
package com.to.withdraw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角进度条，进度为 0~1
 */
public class ProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mPercent;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPercent(float percent) {
        // The input is clamped, so 1.4 becomes 1 and -0.2 becomes 0, and the fill never passes the
        // track.
        mPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(0xFFFFE3B8);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The same rectangle is reused with only its right edge moved. At a percent of 0 the fill
        // has zero width and nothing visible is drawn.
        mRect.right = getWidth() * mPercent;
        mPaint.setColor(0xFFFF4A3D);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
