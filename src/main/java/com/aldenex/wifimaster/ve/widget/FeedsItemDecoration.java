/*
 * Item decoration that reserves a thin strip under every RecyclerView item and paints it light
 * grey. Each strip's height is set in getItemOffsets and filled in onDraw.
 */
package com.aldenex.wifimaster.ve.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.utils.ScreenUtils;

/**
 * 信息流条目之间的分割线
 */
public class FeedsItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * Half a dp can round to zero pixels on low-density screens; the floor of 1 pixel keeps the
     * divider visible.
     */
    private final int dividerHeight = Math.max(1, ScreenUtils.dp2px(0.5F));

    public FeedsItemDecoration() {
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, so every item, including the last, gets space below it.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Painted in the strip that getItemOffsets reserved just under each visible child.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight, paint);
        }
    }
}
