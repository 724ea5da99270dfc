/*
 * Listener for a wheel spin's per-frame progress and its final landing position.
 */
package com.to.withdraw.widget;

import android.animation.ValueAnimator;

public interface RotateCallback {
    void rotateBefore();

    void rotating(ValueAnimator valueAnimator);

    void rotateEnd(int position, String des);
}
