/*
 * Bottom tab bar for the main pager. setupViewPager rebuilds the tabs from the remote flags,
 * adding them in order, and registers a page listener so that pager changes call selectTab. A tab
 * click moves the pager without animation. The pager's page change then reaches selectTab, which
 * updates the selected state of the tabs and reports page exposure for the matching entry in
 * pages.
 */
package com.aldenex.wifimaster.ve.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;

import java.util.ArrayList;
import java.util.List;

import app.adconfig.AdConfigManager;

/**
 * 首页底部 tab：WiFi 总在，资讯、视频、我的按远端开关出现，顺序与 MainActivity 的页面一致。
 * 点击 tab 切换页面，页面切换时选中对应 tab 并上报曝光。
 */
public class TabLayout extends LinearLayout {

    /**
     * These constants are not referenced in this class; tab indexes here come only from the order
     * in which tabs are added.
     */
    public static final int TAB_WIFI = 0;
    public static final int TAB_FEEDS = 1;
    public static final int TAB_VIDEO = 2;
    public static final int TAB_MINE = 3;

    /**
     * 首页打开时选中的位置
     */
    public static int defaultIndex = 0;

    private final List<AppSaPage> pages = new ArrayList<>();
    private ViewPager viewPager;

    public TabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Clearing views and pages first means a second call rebuilds the tabs instead of appending
     * duplicates.
     */
    public void setupViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        pages.clear();
        addTab(R.string.main_tab_wifi, AppSaPage.WIFI_TAB);
        if (AdConfigManager.isNewsFeedsTabEnabled()) {
            addTab(R.string.main_tab_feeds, AppSaPage.FEEDS_TAB);
        }
        if (AdConfigManager.isShortVideoTabEnabled()) {
            addTab(R.string.main_tab_video, AppSaPage.VIDEO_TAB);
        }
        if (AdConfigManager.isMineTabEnabled()) {
            addTab(R.string.main_tab_mine, AppSaPage.MINE_TAB);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    private void addTab(int titleRes, AppSaPage page) {
        // The position is the tab's index at the time it is added. With the feeds tab disabled,
        // the video tab gets position 1 and the mine tab position 2.
        final int position = pages.size();
        pages.add(page);
        TextView tab = new TextView(getContext());
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(14);
        tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.main_tab_text));
        // A jump without scrolling; the resulting onPageSelected call then runs selectTab.
        tab.setOnClickListener(v -> viewPager.setCurrentItem(position, false));
        // Zero width with weight 1 gives every tab an equal share of the bar.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The selected state drives the main_tab_text color state list, which highlights the
            // current tab.
            getChildAt(i).setSelected(i == position);
        }
        // An out-of-range position only clears the selection and reports nothing.
        if (position >= 0 && position < pages.size()) {
            EventTracker.trackPageExposure(pages.get(position));
        }
    }
}
