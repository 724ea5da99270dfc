/*
 * Turns each adapter item into one page of a ViewFlipper and cross-fades between pages. Flipping
 * is not started here; the caller starts it after setAdapter.
 */
package com.to.withdraw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.ViewFlipper;

/**
 * 文字轮播：每项一页，startFlipping 后自动翻页
 */
public class CarouselView extends ViewFlipper {

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each page stays for 3000 ms before the next fade.
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setAdapter(Adapter adapter) {
        // Old pages are removed first, so a new adapter replaces the carousel instead of appending
        // to it.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView means the adapter builds a new view for every page, and all of
            // them are kept at once.
            addView(adapter.getView(i, null, this));
        }
    }
}
