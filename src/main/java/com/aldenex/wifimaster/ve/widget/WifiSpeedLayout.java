/*
 * Speedometer that places a CircleProgressView under any children declared in XML. startAnimation
 * maps each speed, in bytes per second, to a position on the arc and animates through them one
 * after another.
 */
package com.aldenex.wifimaster.ve.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 测速表盘：底层是圆弧进度，布局里写的子 View（当前网速等）叠在中间。
 * 刻度按 SCALE 分段等分圆弧，单位 字节/秒。
 */
public class WifiSpeedLayout extends FrameLayout {

    /**
     * Nine marks give eight equal segments of 1/8 of the arc each; between marks the position is
     * linear in bytes per second.
     */
    private static final long[] SCALE = {0, 128 * 1024, 512 * 1024, 1024 * 1024, 5 * 1024 * 1024,
            10 * 1024 * 1024, 20 * 1024 * 1024, 50 * 1024 * 1024, 100 * 1024 * 1024};
    /** 相邻两个网速之间的动画时长 */
    private static final long STEP_DURATION = 600;

    private final CircleProgressView progressView;

    public WifiSpeedLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressView = new CircleProgressView(context);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 指针依次走过 speedList 中的网速，走完回调 listener.onComplete()
     */
    public void startAnimation(List<Long> speedList, CircleProgressView.CircleProgressListener listener) {
        float[] values = new float[speedList.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = toProgress(speedList.get(i));
        }
        // 600 ms for each step between speeds; five speeds give four steps, 2400 ms. A single
        // speed still gets 600 ms.
        progressView.animateProgress(values, STEP_DURATION * Math.max(1, values.length - 1), listener);
    }

    public void reset() {
        progressView.reset();
    }

    private static float toProgress(long speed) {
        float segment = 1f / (SCALE.length - 1);
        for (int i = 1; i < SCALE.length; i++) {
            if (speed < SCALE[i]) {
                // Example: 300 KB/s is below 512 KB, so i is 2. The result is 0.125 × (1 + (300 −
                // 128) / 384) ≈ 0.181. A negative speed maps to 0.
                return segment * (i - 1 + (float) Math.max(0, speed - SCALE[i - 1]) / (SCALE[i] - SCALE[i - 1]));
            }
        }
        // Speeds of 100 MB/s and above pin the gauge at the end of the arc.
        return 1f;
    }
}
