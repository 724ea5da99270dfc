/*
 * Frame layout that can overlay a spinning ring drawable on its children. showDelayed schedules
 * the ring one second later, sized from the layout's size at that moment; setDecorateEnabled
 * removes any ring and gates later ones, and detaching from the window stops the spin.
 */
package com.to.adsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.tosdk.R;

public class NativeDecorateLayout extends FrameLayout {
    private View ringView;
    private boolean enabled = true;

    public NativeDecorateLayout(@NonNull Context context) {
        this(context, null);
    }

    //显示动态光环
    private void showRotatingRing() {
        if (!enabled) {
            return;
        }
        // Removes only an earlier ring, so repeated calls never stack rings and content stays.
        if (ringView != null) {
            ringView.clearAnimation();
            removeView(ringView);
        }
        // Geometry for 200x100: offsets 100 and 50, side v = sqrt(12500) = 111, and the margins
        // put the square's bottom-left corner at the layout centre (top margin 50 - 111 = -61).
        // The pivot (0, 1 relative) is that corner, so the square sweeps round the centre, and its
        // side, half the diagonal, reaches the corners. A layout not yet measured gives a 0-size
        // ring.
        int width = getWidth();
        int height = getHeight();
        int offsetX = width / 2;
        int offsetY = height / 2;
        int v = (int) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
        ringView = new View(getContext());
        ringView.setBackgroundResource(R.drawable.to_ad_img_color);
        LayoutParams layoutParams = new LayoutParams(v, v);
        layoutParams.width = v;
        layoutParams.height = v;
        layoutParams.leftMargin = offsetX;
        layoutParams.topMargin = offsetY - v;
        addView(ringView, layoutParams);
        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ringView.startAnimation(rotateAnimation);
    }

    public void enable() {
        setDecorateEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ringView != null) {
            ringView.clearAnimation();
        }
    }

    public NativeDecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The runnable checks enabled only when it runs, so disabling within that second prevents the
     * ring.
     */
    public void showDelayed() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showRotatingRing();
            }
        }, 1000);
    }

    public NativeDecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Enabling also removes an existing ring; a new one appears only after another showDelayed.
     */
    public void setDecorateEnabled(boolean enabled) {
        this.enabled = enabled;
        if (ringView != null) {
            ringView.clearAnimation();
            removeView(ringView);
            ringView = null;
        }
    }
}
