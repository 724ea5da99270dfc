/*
 * Draws a 270-degree arc gauge: a grey track plus a progress arc over it whose length is the
 * current progress, a value from 0 to 1. animateProgress drives that value through a list of
 * keyframes with a ValueAnimator, redrawing and notifying the listener on every frame. reset()
 * stops any running animation, detaches its listeners and returns the gauge to zero;
 * animateProgress calls it first, so only one animation runs at a time.
 */
package com.aldenex.wifimaster.ve.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.aldenex.wifimaster.R;

/**
 * 270 度的圆弧进度，进度 0~1，可按一串进度值连续动画
 */
public class CircleProgressView extends View {

    /**
     * Angles are measured clockwise from three o'clock. The arc starts at 135 degrees (lower left)
     * and sweeps 270 degrees to 405, which is 45 degrees (lower right), leaving a 90-degree gap at
     * the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int trackColor;
    private final int progressColor;
    private float progress;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        trackColor = ContextCompat.getColor(context, R.color.colorDialTrack);
        progressColor = ContextCompat.getColor(context, R.color.colorAppStyle);
    }

    /**
     * 依次动画到 values 中的每个进度，整段用时 duration；结束时回调 onComplete，reset() 打断的不回调
     */
    public void animateProgress(float[] values, long duration, final CircleProgressListener listener) {
        // Cancels and detaches any earlier animation before a new one starts, and restarts
        // progress at 0.
        reset();
        // ValueAnimator spreads the keyframes evenly over the duration; with five values, each of
        // the four steps gets a quarter of it.
        animator = ValueAnimator.ofFloat(values);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
            listener.onProgress(progress);
        });
        // onAnimationEnd also fires on cancel, which is why reset() removes the listeners before
        // cancelling.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onComplete();
            }
        });
        animator.start();
    }

    public void reset() {
        if (animator != null) {
            // Listeners are removed before cancel() so an interrupted animation calls neither
            // onProgress nor onComplete.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is one fourteenth of the shorter side; a 280-pixel view gets a 20-pixel
        // stroke. The arc box is inset by the full stroke so the round caps stay inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 14f;
        paint.setStrokeWidth(stroke);
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(trackColor);
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setColor(progressColor);
        // The drawn length is proportional to progress; for example 0.5 gives a 135-degree sweep
        // from the same start.
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE * progress, false, paint);
    }

    public interface CircleProgressListener {
        void onComplete();

        void onProgress(float progress);
    }
}
