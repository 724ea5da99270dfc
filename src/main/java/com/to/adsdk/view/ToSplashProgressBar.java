/*
 * Animates its progress from 0 to max each time it is attached to a window. Reaching the end sets
 * finished and calls the stored listener. setFinished either calls back at once or jumps the
 * running animation to its end.
 */
package com.to.adsdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 开屏页底部的进度条：显示后在 duration 毫秒内走满，走满即结束(没设时长时显示即结束)
 */
public class ToSplashProgressBar extends ProgressBar {

    public interface OnFinishedListener {
        void onFinished();
    }

    private int duration;
    private boolean finished;
    private OnFinishedListener onFinishedListener;
    private ObjectAnimator animator;

    public ToSplashProgressBar(Context context) {
        super(context);
    }

    public ToSplashProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToSplashProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 广告已展示：进度条立即走满，走满即回调(已经走满时立即回调)
     */
    public void setFinished(OnFinishedListener listener) {
        onFinishedListener = listener;
        if (finished) {
            listener.onFinished();
        } else if (animator != null) {
            // end() jumps the progress to max and fires onAnimationEnd synchronously, which calls
            // the listener just stored. If the view is not yet attached, the listener waits for
            // the animation started on attach.
            animator.end();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ObjectAnimator.ofInt(this, "progress", 0, getMax());
        // With a duration of 0 the animation ends at once, so the bar finishes as soon as it is
        // shown.
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finished = true;
                if (onFinishedListener != null) {
                    onFinishedListener.onFinished();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are removed before cancel() because cancel also triggers onAnimationEnd, which
        // would otherwise mark the bar finished on detach.
        animator.removeAllListeners();
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
