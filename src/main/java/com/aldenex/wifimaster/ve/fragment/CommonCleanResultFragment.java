/*
 * Shows the result screen after one of the clean or speed-up functions. It has a title and
 * subtitle from the arguments, a native ad at the top and, when config enables it, an endlessly
 * paged news feed below. newInstance packs the arguments; initView then reads them, records
 * exposure events keyed by the source function, fills the header, loads the header ad and sets up
 * the feed. The feed is paged through NativeCPUManager. Its callbacks append or replace adapter
 * data, insert one internal ad item per page, and clear the loading and refreshing flags that the
 * scroll listener and refresh button check.
 */
package com.aldenex.wifimaster.ve.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.google.android.material.appbar.AppBarLayout;
import com.lib.common.base.BlurImageFragment;
import com.lib.common.base.adapter.CommonAdapter;
import com.lib.common.base.adapter.CommonViewHolder;
import com.lib.common.base.adapter.CommonAdapter.OnItemClickListener;
import com.lib.common.utils.ScreenUtils;
import com.lib.common.utils.SpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ad.display.SceneAdClickListener;
import com.aldenex.wifimaster.autostart.event.SceneHolder;
import com.aldenex.wifimaster.feed.NativeAdData;
import com.aldenex.wifimaster.feed.NativeCpuAdListener;
import com.aldenex.wifimaster.feed.NewsFeedTracker;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.node.feeds.popup.FeedsPopupReceiver;
import com.aldenex.wifimaster.function.node.scene.feeds.FeedsPopupScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.ve.fragment.news.NewsPagerFragment;
import com.aldenex.wifimaster.ve.widget.FeedsItemDecoration;
import com.aldenex.wifimaster.ve.widget.baidu.NativeCPUView;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.ads.api.nativead.InterstitialAdDelegate;
import app.adconfig.AdConfigManager;
import app.umeng.stats.UmengEventBuilder;
import app.view.CpuViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 清理结果页
 */
public class CommonCleanResultFragment extends BlurImageFragment {
    /**
     * WiFi加速
     */
    public static final int FROM_WIFI_SPEED = 1;
    /**
     * 手机降温
     */
    public static final int FROM_COOLING = 2;
    /**
     * 强力清理
     */
    public static final int FROM_DEEP_CLEAN = 3;
    /**
     * 优化网络
     */
    public static final int FROM_NET_OPT = 4;
    /**
     * 防止蹭网
     */
    public static final int FROM_ANTI_RUB = 5;
    /**
     * 网络测速
     */
    public static final int FROM_SPEED_TEST = 6;
    /**
     * 通知栏清理
     */
    public static final int FROM_NOTIFICATION = 7;

    /**
     * CCTV检测
     */
    public static final int FROM_CCTV_DETECT = 8;

    /**
     * 微信加速
     */
    public static final int FROM_WX_CLEAN = 9;

    /**
     * QQ加速
     */
    public static final int FROM_QQ_CLEAN = 10;

    /**
     * 短视频加速
     */
    public static final int FROM_SHORT_VIDEO_CLEAN = 11;

    /**
     * Bundle keys written by newInstance and read back in initData; both sides must use the same
     * keys.
     */
    private static final String ARG_TITLE = "args_title";
    private static final String ARG_SUBTITLE = "args_subtitle";
    private static final String ARG_AD_SCENE = "args_ad_scene";
    private static final String ARG_FROM_FUNC = "args_from_func";

    /**
     * Fields filled by ButterKnife from the layout returned by getLayoutId; the code below first
     * uses them in initView.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubtitle;
    @BindView(R.id.ad_layout)
    ViewGroup mAdLayout;
    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.fl_refresh)
    FrameLayout mFlRefresh;
    @BindView(R.id.ll_refreshing)
    View mRefreshingView;

    private CharSequence title;
    private CharSequence subtitle;
    private AdScene adScene;
    /**
     * One of the FROM_ constants, or 0 when no arguments were given; trackFromFunc uses it to pick
     * the analytics events.
     */
    private int fromFunc;
    /**
     * Feed page to request next. It starts at 1 and is pre-incremented both by the bottom-of-list
     * scroll and by the refresh button, so a refresh fetches a new page rather than page 1 again.
     */
    private int pageIndex = 1;
    /**
     * Channel id sent with every feed request, fixed to the first channel in the news pager's
     * list.
     */
    private int adPosition = NewsPagerFragment.CHANNELS[0].id;

    private NativeCPUManager cpuManager;
    /**
     * Passed to every news item bound in the feeds list. Made in setupFeeds, once a context exists.
     */
    private CpuViewHelper adLoader;
    /**
     * True from the refresh click until the next page arrives or fails; it tells onAdLoaded to
     * replace the list instead of appending.
     */
    private boolean refreshing;
    /**
     * Set while a feed request is in flight, so the scroll listener does not issue overlapping
     * loads.
     */
    private boolean isLoading;
    private CommonAdapter<IBasicCPUData> feedsAdapter;
    /**
     * Left null for FROM_DEEP_CLEAN and unknown sources, so no page exposure is sent and ad
     * subtitles fall back to an empty string.
     */
    private AppSaPage statPage;
    private String pageTag = "result";

    /**
     * Header ad delegate, kept so the lifecycle callbacks can pause, resume and destroy it; null
     * until the header ad loads.
     */
    private InterstitialAdDelegate nativeAd;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_clean_result;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Order matters: initData supplies fromFunc, trackFromFunc derives statPage from it, and
        // loadAd and the feed ads both read statPage for the ad subtitle.
        initData();
        trackFromFunc();
        initViews();
        loadAd();
        setupFeeds();
    }

    private void initData() {
        // Without arguments every field keeps its default, so fromFunc is 0 and falls to the
        // default branch later.
        if (getArguments() == null) {
            return;
        }
        Bundle bundle = getArguments();
        title = bundle.getCharSequence(ARG_TITLE);
        subtitle = bundle.getCharSequence(ARG_SUBTITLE);
        // The scene travels as its description string and is rebuilt here, mirroring newInstance.
        adScene = AdScene.createAdScene(bundle.getString(ARG_AD_SCENE));
        fromFunc = bundle.getInt(ARG_FROM_FUNC);
    }

    private void trackFromFunc() {
        String umengEvent = null;
        // Picks a Umeng event, a page for exposure tracking, or both. For example, FROM_COOLING
        // (2) gives both, FROM_DEEP_CLEAN (3) gives only the Umeng event, and FROM_QQ_CLEAN (10)
        // gives only the page.
        switch (fromFunc) {
            case FROM_WIFI_SPEED:
                umengEvent = "show_wifi_speed_result";
                statPage = AppSaPage.ACC_RESULT;
                break;
            case FROM_COOLING:
                umengEvent = "show_phone_cool_result";
                statPage = AppSaPage.COOLING_RESULT;
                break;
            case FROM_DEEP_CLEAN:
                umengEvent = "show_deep_clean_result";
                break;
            case FROM_NET_OPT:
                umengEvent = "show_network_improve_result";
                statPage = AppSaPage.NET_OPT_RESULT;
                break;
            case FROM_ANTI_RUB:
                umengEvent = "show_protect_net_result";
                statPage = AppSaPage.ANTI_RUB_RESULT;
                break;
            case FROM_SPEED_TEST:
                umengEvent = "show_speed_test_result";
                statPage = AppSaPage.NET_NET_SPEED_TEST_RESULT;
                break;

            case FROM_NOTIFICATION: {
                statPage = AppSaPage.NOTIFICATION_CLEAN_RESULT;
                break;
            }

            case FROM_SHORT_VIDEO_CLEAN: {
                statPage = AppSaPage.SHORT_VIDEO_CLEAN_RESULT;
                break;
            }
            case FROM_CCTV_DETECT: {
                statPage = AppSaPage.CCTV_DETECT_RESULT;
                break;
            }
            case FROM_QQ_CLEAN: {
                statPage = AppSaPage.QQ_CLEAN_RESULT;
                break;
            }
            case FROM_WX_CLEAN: {
                statPage = AppSaPage.WX_CLEAN_RESULT;
                break;
            }

            default:
                break;
        }
        // Each report is sent only if the switch set it, so an unknown source sends nothing.
        if (!TextUtils.isEmpty(umengEvent)) {
            UmengEventBuilder.create(umengEvent).send();
        }
        if (statPage != null) {
            EventTracker.trackPageExposure(statPage);
        }
    }

    private void initViews() {
        mTvTitle.setText(title);
        mTvSubtitle.setText(subtitle);
        // Makes clickable spans in the subtitle text respond to taps.
        mTvSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
        mAppBarLayout.setOutlineProvider(null);
        mRecyclerView.addItemDecoration(new FeedsItemDecoration());
    }

    private void loadAd() {
        AdScene adScene = getAdScene();
        String adLabel = ActionIntentBuilder.getSourceLabel(getFuncFromIntent());
        // Page title of the tracked page, or empty when statPage is null; bindAd derives its
        // subtitle the same way.
        String adSubTitle = statPage != null ? statPage.getPageTitle() : "";
        // Requested width is the screen width minus 32dp, converted back to dp, and height is
        // passed as 0. For example, a 1080px screen at density 3 gives (1080-96)/3 = 328dp.
        AdParams adParams = new AdParams.Builder()
                .setTitle(adScene.getAdSceneId())
                .setTag(adScene.getAdSceneDesc())
                .setSize(ScreenUtils.px2dp(ScreenUtils.screenWidth - ScreenUtils.dp2px(32.0F)), 0)
                .setWidth(6)
                .setLabel(adLabel)
                .setSubtitle(adSubTitle)
                .build();
        AdManager.getInstance().loadNative(getActivity(), adParams, new SceneAdClickListener(adScene,adLabel,adSubTitle) {
            @Override
            public void onAdViewCreated(View view) {
                super.onAdViewCreated(view);
                // Skips the insert if mAdLayout has been cleared by the time the ad view arrives.
                // Otherwise the previous ad view is replaced, not stacked.
                if (mAdLayout != null) {
                    mAdLayout.removeAllViews();
                    mAdLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mAdLayout.setVisibility(View.VISIBLE);
                    mAppBarLayout.postInvalidate();
                }
            }

            @Override
            public void onAdFailed(AdErrorInfo errorInfo) {

            }

            @Override
            public void onAdLoaded(InterstitialAdDelegate adapter, AdTraceInfo tracer, boolean isFromCache) {
                // Kept for the pause, resume and destroy calls below, then shown on the hosting
                // activity.
                nativeAd = adapter;
                nativeAd.show(CommonCleanResultFragment.this.getActivity());
            }

            @Override
            public void onAdClicked(View view) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Sticky posting keeps this SceneHolder available to EventBus subscribers that register
        // later. It carries the same scene that getAdScene chose for the header ad.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SceneHolder(getAdScene()));
    }


    @Override
    public void onPause() {
        super.onPause();
        if (nativeAd != null) {
            nativeAd.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    private int getFuncFromIntent() {
        // Returns 0 when detached or when the activity has no intent; otherwise returns the source
        // code that ActionIntentBuilder reads from the activity intent.
        if (getActivity() == null) {
            return 0;
        }
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            return ActionIntentBuilder.getSource(intent);
        }
        return 0;
    }

    private AdScene getAdScene() {
        // A launch from outside the app overrides the argument scene with NATIVE_OUTSIDE, for both
        // the header ad and the destroy event.
        return ActionIntentBuilder.isFromOutside(getFuncFromIntent()) ? AdScene.NATIVE_OUTSIDE : adScene;
    }

    /**
     * adScene must be non-null, since its description is read here; initData later rebuilds the
     * scene from that string.
     */
    public static CommonCleanResultFragment newInstance(CharSequence title, CharSequence subtitle, AdScene adScene, int fromFunc) {
        CommonCleanResultFragment fragment = new CommonCleanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence(ARG_TITLE, title);
        bundle.putCharSequence(ARG_SUBTITLE, subtitle);
        bundle.putString(ARG_AD_SCENE, adScene.getAdSceneDesc());
        bundle.putInt(ARG_FROM_FUNC, fromFunc);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupFeeds() {
        // With the feeds tab disabled none of the feed state is created: cpuManager and
        // feedsAdapter stay null and the refresh icon gets no listener.
        if (AdConfigManager.isNewsFeedsTabEnabled()) {
            adLoader = new CpuViewHelper(getContext());
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when the bar is expanded and negative as it collapses,
                    // so this is the height of the bar still visible.
                    int exposedHeight = appBarLayout.getHeight() + verticalOffset;
                    // The margin equals the smaller of 16dp and the exposed height. At density 3
                    // (48px), an exposed height of 200px keeps 48px, 30px gives 48-18 = 30px, and
                    // a fully collapsed bar gives 0, so the list widens to full width as the bar
                    // scrolls away.
                    int margin = ScreenUtils.dp2px(16.0F) - Math.max(ScreenUtils.dp2px(16.0F) - exposedHeight, 0);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
                    // Relayout happens only when the margin actually changes, since this listener
                    // fires on every offset change.
                    if (lp.leftMargin != margin || lp.rightMargin != margin) {
                        lp.leftMargin = lp.rightMargin = margin;
                        mRecyclerView.requestLayout();
                    }
                    // The refresh container appears only once the app bar is fully collapsed.
                    mFlRefresh.setVisibility(exposedHeight != 0 ? View.GONE : View.VISIBLE);
                }
            });
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // When the list cannot scroll further down and no request is pending, the next
                    // page is requested. isLoading then stays true until a callback clears it.
                    if (!recyclerView.canScrollVertically(1) && !isLoading) {
                        loadFeedsPage(++pageIndex);
                    }
                }
            });

            feedsAdapter = new CommonAdapter<IBasicCPUData>(getContext(), R.layout.item_feeds, new ArrayList<>()) {
                @Override
                public void convert(CommonViewHolder holder, IBasicCPUData feed) {
                    FrameLayout container = (FrameLayout) holder.getView(R.id.container);
                    // Tagging the container with its item lets the async callback in bindAd tell
                    // whether the container still shows that item.
                    container.setTag(R.id.container, feed);
                    // Internal ad slots inserted in onAdLoaded go through the app's ad loader;
                    // every other feed item is drawn by NativeCPUView.
                    if (feed instanceof NativeAdData) {
                        bindAd(container, (NativeAdData) feed);
                    } else {
                        bindCpuAd(adLoader, container, feed);
                    }
                }
            };
            feedsAdapter.setOnItemClickListener(new OnItemClickListener<IBasicCPUData>() {

                @Override
                public void onItemClick(View view, int position, IBasicCPUData model) {
                    // The feed item handles its own click first, then the click is counted as an
                    // ad or a news click. A news click also prepares the feeds popup when
                    // FeedsPopupScene.canShow is false.
                    model.handleClick(view);
                    if (NewsFeedTracker.isAdData(model)) {
                        NewsFeedTracker.clickFeedsAd(pageTag);
                    } else {
                        if (!FeedsPopupScene.getInstance().canShow()) {
                            FeedsPopupReceiver.getInstance().prepareFeeds();
                        }
                        NewsFeedTracker.clickNewsCard(pageTag);
                    }
                }
            });

            mRecyclerView.setAdapter(feedsAdapter);

            SpUtils sp = SpUtils.getInstance("cleaner_cache");
            // Per-install user id for the feed request. It is created once as the first 16 hex
            // characters of a random UUID with the dashes removed, then read back from preferences
            // on later runs.
            String bdUuid = sp.getString("SP_KEY_BAI_DU_FEEDS_UUID", "");
            if (TextUtils.isEmpty(bdUuid)) {
                bdUuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                sp.putString("SP_KEY_BAI_DU_FEEDS_UUID", bdUuid);
            }

            cpuManager = new NativeCPUManager(getActivity(), "YOUR_BAIDU_APP_ID", new NativeCpuAdListener() {

                @Override
                public void onAdError(String errorMsg, int errorCode) {
                    super.onAdError(errorMsg, errorCode);
                    // Callbacks that arrive after the view is gone are dropped. Otherwise the
                    // loading and refreshing state is cleared, so a later scroll or refresh can
                    // retry.
                    if (!isViewReady()) {
                        return;
                    }
                    isLoading = false;
                    setRefreshing(false);
                }

                @Override
                public void onAdLoaded(List<IBasicCPUData> feeds) {
                    if (!isViewReady()) {
                        return;
                    }
                    mRecyclerView.setVisibility(View.VISIBLE);
                    isLoading = false;
                    NewsFeedTracker.showFeeds(pageTag);
                    // Puts an internal native ad in the second slot of each non-empty loaded page.
                    if (!feeds.isEmpty()) {
                        // For a page of 20 items the list becomes 21, with the ad at index 1; a
                        // single-item page gets the ad appended after it.
                        feeds.add(1, new NativeAdData(AdScene.NATIVE_INTERNAL_FEEDS));
                    }
                    // A refresh replaces the whole list and stops the spinner; a scroll load
                    // appends.
                    if (refreshing) {
                        feedsAdapter.setNewData(feeds);
                        setRefreshing(false);
                    } else {
                        feedsAdapter.addData(feeds);
                    }
                }

                @Override
                public void onDisLikeAdClick(int index, String reason) {

                }
            });
            cpuManager.setLpFontSize(CpuLpFontSize.REGULAR);
            cpuManager.setLpDarkMode(false);

            //设置自定义参数（可选）
            com.baidu.mobads.sdk.api.CPUAdRequest.Builder builder = new com.baidu.mobads.sdk.api.CPUAdRequest.Builder();
            builder.setDownloadAppConfirmPolicy(1);
            builder.setCustomUserId(bdUuid);
            cpuManager.setRequestParameter(builder.build());

            //设置CPU请求服务的超时时间，单位为毫秒
            cpuManager.setRequestTimeoutMillis(10 * 1000);

            //设置CPU请求的广告数量
            cpuManager.setPageSize(20);

            // With no item animator, replaced or appended data shows without change animations.
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAnimation(null);
            feedsAdapter.setFooterLayout(R.layout.item_feeds_footer);

            // Requests page 1 at setup; later pages come from scrolling or refresh.
            loadFeedsPage(pageIndex);

            mIvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Scrolls to the top, starts the spinner and sets refreshing, so the next
                    // loaded page replaces the list.
                    mRecyclerView.scrollToPosition(0);
                    setRefreshing(true);
                    loadFeedsPage(++pageIndex);
                    UmengEventBuilder.create("click_result_feeds_refresh").send();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });

        }
    }

    private void loadFeedsPage(int pageIndex) {
        NewsFeedTracker.requestFeeds(pageTag);
        // isLoading is set before the request, so the scroll listener cannot fire a second request
        // until a callback resets it.
        isLoading = true;
        cpuManager.loadAd(pageIndex, adPosition, true);
    }


    private void setRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
            // Spins the refresh icon about its own centre, one turn per 888 ms, until
            // setRefreshing(false) clears it.
            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(888);
            animation.setRepeatCount(RotateAnimation.INFINITE);
            mIvRefresh.startAnimation(animation);
        } else {
            mIvRefresh.clearAnimation();
        }
        refreshing = isRefreshing;
        mRefreshingView.setVisibility(isRefreshing ? View.VISIBLE : View.GONE);
    }

    private void bindCpuAd(CpuViewHelper cpuViewHelper, FrameLayout feedsLayout, IBasicCPUData feed) {
        NativeCPUView adView;
        // A recycled container is reused when its first child is already a NativeCPUView.
        // Otherwise its content, such as an ad view from bindAd, is replaced with a fresh
        // NativeCPUView.
        if (feedsLayout.getChildCount() > 0) {
            View view = feedsLayout.getChildAt(0);
            if (view instanceof NativeCPUView) {
                adView = (NativeCPUView) view;
            } else {
                feedsLayout.removeAllViews();
                adView = new NativeCPUView(getContext());
                feedsLayout.addView(adView);
            }
            adView.bind(feed, cpuViewHelper);
        } else {
            adView = new NativeCPUView(getContext());
            adView.bind(feed, cpuViewHelper);
            feedsLayout.addView(adView);
        }
        // Impression and show events are reported on every bind, including rebinds of recycled
        // rows.
        feed.onImpression(feedsLayout);
        if (NewsFeedTracker.isAdData(feed)) {
            NewsFeedTracker.showFeedsAd(pageTag);
        } else {
            NewsFeedTracker.showNewsCard(pageTag);
        }
    }

    private void bindAd(FrameLayout feedsLayout, NativeAdData nativeAdData) {
        // An ad view already created for this item is reused. It is first detached from its
        // previous container, since Android rejects adding a view that still has a parent.
        if (nativeAdData.view != null){
            feedsLayout.removeAllViews();
            if (nativeAdData.view.getParent() != null){
                ((ViewGroup)nativeAdData.view.getParent()).removeView(nativeAdData.view);
            }
            feedsLayout.addView(nativeAdData.view);
            return;
        }

        AdScene adScene = nativeAdData.getScene();
        String adLabel = ActionIntentBuilder.getSourceLabel(getFuncFromIntent());
        String adSubTitle = statPage != null ? statPage.getPageTitle() : "";

        // Width is the screen width minus 24dp, in dp, so the feed ad is requested 8dp wider than
        // the header ad.
        AdParams adParams = new AdParams.Builder()
                .setTitle(adScene.getAdSceneId())
                .setTag(adScene.getAdSceneDesc())
                .setSize(ScreenUtils.px2dp(ScreenUtils.screenWidth - ScreenUtils.dp2px(24.0F)), 0)
                .setWidth(7)
                .setLabel(adLabel)
                .setSubtitle(adSubTitle)
                .build();
        AdManager.getInstance().loadNative(getContext(), adParams, new SceneAdClickListener(adScene, adLabel, adSubTitle) {
            @Override
            public void onAdFailed(AdErrorInfo errorInfo) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded(InterstitialAdDelegate adapter, AdTraceInfo tracer, boolean isFromCache) {
                adapter.show((Activity) CommonCleanResultFragment.this.getContext());
            }

            @Override
            public void onAdViewCreated(View view) {
                super.onAdViewCreated(view);
                // The view is cached on the item before the tag check. Even when this container
                // now shows another item, a later bind of this item reuses the view.
                nativeAdData.view = view;
                // The container may have been recycled for another item meanwhile.
                if (feedsLayout.getTag(R.id.container) != nativeAdData) {
                    return;
                }
                feedsLayout.removeAllViews();
                feedsLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(CommonCleanResultFragment.this.getContext(), R.anim.anim_native_ad_layout_animation));
                feedsLayout.addView(view);
            }

            @Override
            public void onAdClicked(View view) {

            }
        });

    }

}
