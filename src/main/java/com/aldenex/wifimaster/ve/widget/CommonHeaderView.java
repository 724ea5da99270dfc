/*
 * Title bar built in code as a horizontal row with a back icon and a title, with no layout file.
 * The constructor reads the title from android:title in the XML attributes. Callers can later
 * change the title, its color and the icon, and attach a click listener to the icon.
 */
package com.aldenex.wifimaster.ve.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.aldenex.wifimaster.R;

/**
 * 页面标题栏：左侧返回图标 + 标题。标题可在布局里用 android:title 设置
 */
public class CommonHeaderView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;

    /**
     * Only the attribute-set constructor exists, so the view is meant to be inflated from XML or
     * given attrs explicitly.
     */
    public CommonHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 14 dp is converted to pixels for the current screen density and used both as the icon
        // padding and as the base for the bar height.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        // Four times the padding, so the bar is at least 56 dp tall, and the 28 dp of icon padding
        // fits within it.
        setMinimumHeight(padding * 4);

        iconView = new ImageView(context);
        iconView.setPadding(padding, padding, padding, padding);
        iconView.setImageResource(R.drawable.ic_header_back);
        iconView.setContentDescription(context.getString(R.string.header_back));
        addView(iconView);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.colorHeaderTitle));
        // Reads only android:title; index 0 in the returned array is that attribute. If the
        // attribute is absent the text is null and the title starts empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        titleView.setText(a.getText(0));
        // The TypedArray must be recycled once it has been read.
        a.recycle();
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * Each call replaces the previous icon listener; the callback receives the icon view.
     */
    public void setOnIconClickListener(final HeaderIconClickListener listener) {
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIconClick(view);
            }
        });
    }

    public interface HeaderIconClickListener {
        void onIconClick(View view);
    }
}
