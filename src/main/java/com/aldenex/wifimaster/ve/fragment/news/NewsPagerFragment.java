/*
 * News page with a channel tab bar over a feed list that NativeCPUManager loads page by page. The
 * first lazyLoad, a tab selection and scrolling to the bottom all go through loadFeedsPage, which
 * sets isLoading and requests a page of the current channelId. The listener clears isLoading and
 * either replaces the list for page 1 or appends later pages. The from value comes from the
 * arguments and tags every tracking call, so main-tab and locker traffic are counted apart.
 * isLoading is the only guard against overlapping scroll-triggered requests.
 */
package com.aldenex.wifimaster.ve.fragment.news;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.google.android.material.tabs.TabLayout;
import com.lib.common.base.BlurImageFragment;
import com.lib.common.base.adapter.CommonAdapter;
import com.lib.common.base.adapter.CommonViewHolder;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.feed.NativeCpuAdListener;
import com.aldenex.wifimaster.feed.NewsFeedTracker;
import com.aldenex.wifimaster.ve.widget.FeedsItemDecoration;
import com.aldenex.wifimaster.ve.widget.baidu.NativeCPUView;

import java.util.ArrayList;
import java.util.List;

import app.view.CpuViewHelper;

/**
 * 资讯页：顶部频道栏，下面是所选频道的百度信息流，滑到底部加载下一页
 */
public class NewsPagerFragment extends BlurImageFragment {
    private static final String ARG_MAIN_TAB = "args_main_tab";

    /**
     * 资讯频道，第一个为默认频道
     */
    public static final Channel[] CHANNELS = {
            new Channel(1022, R.string.news_channel_recommend),
            new Channel(1001, R.string.news_channel_entertainment),
            new Channel(1002, R.string.news_channel_sports),
            new Channel(1006, R.string.news_channel_finance)
    };

    /**
     * Pairs the channel id sent with each request with the resource for its tab label.
     */
    public static class Channel {
        public final int id;
        @StringRes
        public final int nameRes;

        Channel(int id, @StringRes int nameRes) {
            this.id = id;
            this.nameRes = nameRes;
        }
    }

    /**
     * 首页tab上报main_tab，否则为锁屏资讯locker
     */
    private String from;
    /**
     * Tabs are added before the listener, so TabLayout's automatic selection of the first tab
     * fires no onTabSelected; this initial value holds until another tab is picked.
     */
    private int channelId = CHANNELS[0].id;
    /**
     * Page numbers start at 1; page 1 replaces the list and higher pages append.
     */
    private int pageIndex = 1;
    /**
     * True from a request until its success or error callback; the scroll listener requests
     * nothing while it is set.
     */
    private boolean isLoading;
    private NativeCPUManager cpuManager;
    private CpuViewHelper cpuViewHelper;
    private CommonAdapter<IBasicCPUData> feedsAdapter;

    public static NewsPagerFragment newInstance(boolean isMainTab) {
        NewsPagerFragment fragment = new NewsPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_MAIN_TAB, isMainTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_pager;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        from = getArguments() != null && getArguments().getBoolean(ARG_MAIN_TAB) ? NewsFeedTracker.MAIN_TAB : NewsFeedTracker.LOCKER;
        cpuViewHelper = new CpuViewHelper(getContext());

        feedsAdapter = new CommonAdapter<IBasicCPUData>(getContext(), R.layout.item_feeds, new ArrayList<>()) {
            @Override
            public void convert(CommonViewHolder holder, IBasicCPUData feed) {
                FrameLayout container = (FrameLayout) holder.getView(R.id.container);
                // Each row's container holds at most one NativeCPUView, created on the first bind
                // and reused when the holder is recycled.
                NativeCPUView view = (NativeCPUView) container.getChildAt(0);
                if (view == null) {
                    view = new NativeCPUView(getContext());
                    container.addView(view);
                }
                view.bind(feed, cpuViewHelper);
                // Impression and show tracking run on every bind, so a row scrolled back into view
                // is reported again.
                feed.onImpression(container);
                if (NewsFeedTracker.isAdData(feed)) {
                    NewsFeedTracker.showFeedsAd(from);
                } else {
                    NewsFeedTracker.showNewsCard(from);
                }
            }
        };
        feedsAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<IBasicCPUData>() {
            @Override
            public void onItemClick(View view, int position, IBasicCPUData feed) {
                // Passes the click to the feed item first, then records whether it was an ad or a
                // news card.
                feed.handleClick(view);
                if (NewsFeedTracker.isAdData(feed)) {
                    NewsFeedTracker.clickFeedsAd(from);
                } else {
                    NewsFeedTracker.clickNewsCard(from);
                }
            }
        });
        feedsAdapter.setFooterLayout(R.layout.item_feeds_footer);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new FeedsItemDecoration());
        recyclerView.setAdapter(feedsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Fires on a scroll state change while the list cannot scroll further down and no
                // request is pending; pageIndex is raised before the request, for example from 1
                // to 2.
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    loadFeedsPage(++pageIndex);
                }
            }
        });

        TabLayout tabLayout = rootView.findViewById(R.id.tab_channels);
        for (Channel channel : CHANNELS) {
            tabLayout.addTab(tabLayout.newTab().setText(channel.nameRes));
        }
        // 切换频道时清空列表，从第一页重新加载
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions index CHANNELS directly, so the tab order must match the array
                // order.
                channelId = CHANNELS[tab.getPosition()].id;
                pageIndex = 1;
                // Empties the list at once so the old channel's items are not shown while page 1
                // loads.
                feedsAdapter.setNewData(new ArrayList<>());
                loadFeedsPage(pageIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        cpuManager = new NativeCPUManager(getActivity(), "YOUR_BAIDU_APP_ID", new NativeCpuAdListener() {
            @Override
            public void onAdError(String message, int statusCode) {
                // Clears isLoading so the next scroll to the bottom can request again; pageIndex
                // keeps the number already raised for the failed request.
                isLoading = false;
            }

            @Override
            public void onAdLoaded(List<IBasicCPUData> feeds) {
                // Results that arrive after the view is gone are dropped before touching the
                // adapter.
                if (!isViewReady()) {
                    return;
                }
                isLoading = false;
                NewsFeedTracker.showFeeds(from);
                // 频道的第一页整体替换，列表从顶部开始；之后的页追加
                if (pageIndex == 1) {
                    feedsAdapter.setNewData(feeds);
                } else {
                    feedsAdapter.addData(feeds);
                }
            }

            @Override
            public void onDisLikeAdClick(int position, String reason) {
            }
        });
        cpuManager.setRequestParameter(new CPUAdRequest.Builder()
                .setCustomUserId(NewsFeedTracker.getOrCreateUuid()).build());
        // Asks for 20 items per page.
        cpuManager.setPageSize(20);
    }

    /**
     * 页面首次可见时加载第一页
     */
    @Override
    public void lazyLoad() {
        // Loads only when the adapter has at most one row, so a list already filled is not
        // reloaded when the page becomes visible again.
        if (feedsAdapter != null && feedsAdapter.getItemCount() <= 1) {
            loadFeedsPage(pageIndex);
        }
    }

    private void loadFeedsPage(int page) {
        NewsFeedTracker.requestFeeds(from);
        // isLoading is set before loadAd, so a callback that arrives during the call still finds
        // the flag raised and clears it.
        isLoading = true;
        cpuManager.loadAd(page, channelId, true);
    }
}
