/*
 * Draws a vertical track between progress steps and fills it from the top down by a fraction of
 * its height. animateTo moves the fraction over 500 ms and redraws on each frame. A listener lets
 * the caller start the next step when the animation ends.
 */
package com.to.withdraw.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 提现进度步骤间的竖线，animateTo 把高亮部分从当前位置动画到目标比例
 */
public class AnimLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The filled share of the height, from 0 at first; a value of 1 fills the whole view.
     */
    private float mFraction;

    public AnimLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateTo(float fraction, Animator.AnimatorListener listener) {
        // Starts from the current fraction, so a second call mid-animation continues from where
        // the fill is. The earlier animator is not cancelled.
        ValueAnimator animator = ValueAnimator.ofFloat(mFraction, fraction).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame stores the value and calls invalidate, so onDraw repaints at the new
                // height.
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // The caller's listener receives start and end events, which is how the progress steps are
        // chained.
        animator.addListener(listener);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(0xFFDDDDDD);
        // The whole view is painted in the track color first, then the fill color is drawn over
        // its top part.
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(0xFF09BB07);
        // Example: a height of 200 and a fraction of 0.5 fill the top 100 pixels.
        canvas.drawRect(0, 0, getWidth(), getHeight() * mFraction, mPaint);
    }
}
