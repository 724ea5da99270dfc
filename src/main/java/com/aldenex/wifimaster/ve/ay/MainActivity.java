/*
 * Hosts the app's main tabbed screen and routes work arriving from intents, event-bus messages and
 * back presses. onInit builds the AutoStartController and InterstitialAdManager; onCreate then
 * registers for events, parses the launch intent (which starts the controller) and warms several
 * ad scenes. onFinish, addKeepLive and showAccGuide are the AutoStartView side of that controller.
 * onFinish fills the ViewPager from MainPagerAdapter, whose tabs follow three AdConfigManager
 * flags, and passes settled page positions to the interstitial manager. Three handlers share
 * TaggedValue events and each acts on its own code, and onDestroy unregisters from the bus,
 * releases the fragment helper singleton and unregisters the controller.
 */
package com.aldenex.wifimaster.ve.ay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fanjun.keeplive.ILlll_2;
import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.service.LiveWallPaper;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.DisposableHost;
import sdk.events.TaggedValue;
import sdk.events.EventBusHelper;
import com.lib.common.utils.MachineUtils;
import com.lib.common.utils.SpUtils;
import com.to.ad.splash.SplashRequest;
import com.to.ad.splash.ToExitSplashAdActivity;
import com.to.tosdk.dialog.ExitDialog;
import com.to.tosdk.dialog.ExitDialogCallback;
import com.to.wifimanager.WifiHelper;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.autostart.AutoStartController;
import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.ad.display.InterstitialAdManager;
import com.aldenex.wifimaster.autostart.event.LabelHolder;
import com.aldenex.wifimaster.autostart.event.ScanOptions;
import com.aldenex.wifimaster.autostart.event.SceneHolder;
import com.aldenex.wifimaster.function.free.PermissionChecker;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.service.OptNotificationService;
import com.aldenex.wifimaster.ve.ay.exit.ExitActivity;
import com.aldenex.wifimaster.ve.dialog.FuncGuideDialog;
import com.aldenex.wifimaster.ve.dialog.PermissionDialog;
import com.aldenex.wifimaster.ve.fragment.MineToolsFragment;
import com.aldenex.wifimaster.ve.fragment.main.KsWrapFragment;
import com.aldenex.wifimaster.ve.fragment.main.MainFragmentHelper;
import com.aldenex.wifimaster.ve.fragment.main.MainVideoFragment;
import com.aldenex.wifimaster.ve.fragment.news.NewsPagerFragment;
import com.aldenex.wifimaster.ve.fragment.wifi.WifiExtraFunctionsFragment;
import com.aldenex.wifimaster.ve.fragment.wifi.WifiMainFragment;
import com.aldenex.wifimaster.ve.widget.SwipeDisabledViewPager;
import com.aldenex.wifimaster.ve.widget.TabLayout;

import confused.Acc;
import confused.CoolingDetailActivity;
import confused.WOA;

import java.util.ArrayList;
import java.util.List;

import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import app.adconfig.AdConfig;
import app.adconfig.AdConfigManager;
import sdk.core.runtime.RuntimeManager;
import app.umeng.stats.UmengEventBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends DisposableHost implements AutoStartController.AutoStartView {

    /**
     * Boolean extra that onInit reads, defaulting to false, and passes to the AutoStartController
     * constructor.
     */
    public static final String DISABLE_PAPER_INTENT_KEY = "intent_key_disable_paper";
    /**
     * 60*60*6*1000 = 21,600,000 ms, six hours; used only as the minimum gap between permission
     * dialogs in onFunctionResult.
     */
    private static final int AD_INTERVAL_MS = 60 * 60 * 6 * 1000;
    @BindView(R.id.view_pager)
    SwipeDisabledViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.iv_tab_bg)
    ImageView mIvTabBg;
    /**
     * Set in onFinish from the MainFragmentHelper singleton and attached to this activity.
     */
    private MainFragmentHelper fragmentHelper;
    /**
     * Non-null only when the short-video tab is enabled, because MainPagerAdapter assigns it;
     * onKeyDown lets it handle keys first.
     */
    private MainVideoFragment videoFragment;

    /**
     * Created in onInit; parseIntent calls start() on it without a null check, so it must exist
     * before any intent is parsed.
     */
    private AutoStartController presenter;

    /**
     * Created in onInit and given settled page positions by the pager listener added in onFinish.
     */
    private InterstitialAdManager pageChangeTracker;

    /**
     * Of showInteractionAd and showRewardAd, only the one matching AdConfig.useRewardVideo reaches
     * AdManager; the exit scene is added only when the exit dialog is enabled, and the native
     * scenes go through onNativeAdPreloadEvent directly rather than over the bus.
     */
    private void preloadAds() {
        preloadNativeExitAd();
        showInteractionAd();
        showRewardAd();
        onNativeAdPreloadEvent(new SceneHolder(AdScene.NATIVE_RESULT_BACK));
        onNativeAdPreloadEvent(new SceneHolder(AdScene.NATIVE_OUTSIDE));
        onNativeAdPreloadEvent(new SceneHolder(AdScene.NATIVE_INTERNAL_FEEDS));
        onNativeAdPreloadEvent(new SceneHolder(AdScene.NATIVE_EXTERNAL_FEEDS));
    }

    /**
     * Chooses between the app's own ExitActivity and the SDK exit splash, depending on the exit ad
     * config; the splash's onFinish callback is empty because the dialog's confirm path finishes
     * this activity itself.
     */
    private void exitApp() {
        if (AdConfigManager.getExitAdConfig().useExitPage()) {
            ExitActivity.startSelf(this);
        } else {
            ToExitSplashAdActivity.start(this, new SplashRequest() {
                @Override
                public void onFinish() {

                }
            });
        }
    }


    /**
     * Confirm starts the exit screen before calling finish, so it is launched from a live
     * activity; both buttons log an element click, and page exposure is logged as soon as the
     * dialog is requested.
     */
    private void showExitDialog() {
        ExitDialog.show(getSupportFragmentManager(),
                AdScene.NATIVE_INTERNAL.getAdSceneId(), new ExitDialogCallback() {
                    @Override
                    public void onConfirm() {
                        exitApp();
                        UmengEventBuilder.create("quit_app_action").send();
                        finish();
                        EventTracker.trackElementClick(AppSaPage.EXIT_DIALOG, "点击退出弹窗确认退出");
                    }

                    @Override
                    public void onCancel() {
                        EventTracker.trackElementClick(AppSaPage.EXIT_DIALOG, "点击退出弹窗继续浏览");
                    }
                });
        EventTracker.trackPageExposure(AppSaPage.EXIT_DIALOG);
    }

    /**
     * Skipped when reward video is configured, since showRewardAd handles that case; otherwise
     * asks AdManager to refresh the internal interaction scene, tagged with the Wi-Fi tab page
     * title.
     */
    private void showInteractionAd() {
        if (AdConfig.useRewardVideo()) {
            return;
        }
        AdParams params = new AdParams.Builder()
                .setTitle(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneId())
                .setTag(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneDesc())
                .setLabel("主动打开")
                .setSubtitle(AppSaPage.WIFI_TAB.getPageTitle())
                .build();
        AdManager.getInstance().refresh(this, params);
    }

    /**
     * Null-checks the exit config before reading exitDialogEnabled, the same check onBackPressed
     * makes.
     */
    private void preloadNativeExitAd() {
        if (AdConfigManager.getExitAdConfig() != null && AdConfigManager.getExitAdConfig().exitDialogEnabled) {
            onNativeAdPreloadEvent(new SceneHolder(AdScene.NATIVE_EXIT_APP));
        }
    }

    /**
     * Counterpart of showInteractionAd: it runs only when reward video is configured and calls
     * prepare instead of refresh.
     */
    private void showRewardAd() {
        if (AdConfig.useRewardVideo()) {
            AdParams params = new AdParams.Builder()
                    .setTitle(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneId())
                    .setTag(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneDesc())
                    .setLabel("主动打开")
                    .setSubtitle(AppSaPage.WIFI_TAB.getPageTitle())
                    .build();
            AdManager.getInstance().prepare(this, params);
        }
    }

    /**
     * WifiExtraFunctionsFragment reacts to the parsed action first, then notification clicks are
     * logged and the controller is started; because both onCreate and onNewIntent call this,
     * start() can run more than once per activity.
     */
    private int parseIntent(Intent intent) {
        int action = ActionIntentBuilder.parseAction(intent);
        WifiExtraFunctionsFragment.handleAction(this, action);
        // actions opened from the resident notification
        if (action == 1 || action == 2 || action == 5 || action == 10 || action == 11 || action == 12) {
            UmengEventBuilder.create("resident_notification_click").send();
        }
        presenter.start();
        return action;
    }

    /**
     * The null check covers calls made before the views are bound or after unbind has cleared
     * them.
     */
    public void selectFirstTab() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back-stack fragments are popped first; the exit dialog appears only when none remain and
        // the config enables it, otherwise default back handling applies.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (AdConfigManager.getExitAdConfig() != null && AdConfigManager.getExitAdConfig().exitDialogEnabled) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        parseIntent(getIntent());
        preloadAds();
        // The notification service is started only when OptNotificationService.isListenerEnabled
        // reports the listener as enabled.
        if (OptNotificationService.isListenerEnabled((Context) this)) {
            startService(new Intent(this, OptNotificationService.class));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Releases the singleton that onFinish attached to this activity; the controller may be
        // null if onInit never ran.
        MainFragmentHelper.getInstance().release();
        if (presenter != null) {
            presenter.unregister();
        }
    }

    /**
     * Any ScanOptions event closes this activity; its contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishSelfEvent(ScanOptions event) {
        finish();
    }

    /**
     * This handler, onInteractionAdPreloadEvent and onRewardAdPreloadEvent each receive every
     * TaggedValue and act on one code: 267 here, 268 and 269 in the others. For 267 the value must
     * be a non-null String, otherwise the cast or the switch in openEntry throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionGuide(TaggedValue<?> event) {
        if (event.getCode() == 267) {
            openEntry((String) event.getValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionResult(LabelHolder event) {
        // Events can arrive while the activity is closing, and no dialog is shown then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // With a permission missing, the permission dialog is shown at most once per six hours.
        // Example: a last showing 5 hours ago gives 18,000,000 ms, which is not above 21,600,000,
        // so the function guide shows instead; at 7 hours the permission dialog shows and the
        // stored time is reset.
        if (PermissionChecker.hasMissingPermission(MainActivity.this)) {
            SpUtils sp = SpUtils.getInstance("cleaner_cache");
            long lastTime = sp.getLong("sp_key_permission_guide_last_time");
            if ((System.currentTimeMillis() - lastTime) > AD_INTERVAL_MS) {
                PermissionDialog.show(this);
                sp.putLong("sp_key_permission_guide_last_time", System.currentTimeMillis());
            } else {
                FuncGuideDialog.show(this, event.label);
            }
        } else {
            FuncGuideDialog.show(this, event.label);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInteractionAdPreloadEvent(TaggedValue<?> event) {
        if (event.getCode() == 268) {
            showInteractionAd();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The short-video fragment can consume the key; default handling runs only when it returns
        // false or when there is no such fragment.
        if (videoFragment != null) {
            if (videoFragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Also called directly by preloadAds; a null holder or scene is ignored. Builds the same
     * parameter shape as the other ad helpers and passes it to AdManager.clear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNativeAdPreloadEvent(SceneHolder adScene) {
        if (adScene != null && adScene.scene != null) {
            AdParams params = new AdParams.Builder().setTitle(adScene.scene.getAdSceneId()).setTag(adScene.scene.getAdSceneDesc()).setLabel("主动打开").setSubtitle(AppSaPage.WIFI_TAB.getPageTitle()).build();
            AdManager.getInstance().clear(this, params);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses parseIntent, so a delivered intent gets the same action handling and controller
        // start as the launch intent.
        parseIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardAdPreloadEvent(TaggedValue<?> event) {
        if (event.getCode() == 269) {
            showRewardAd();
        }
    }

    /**
     * Attaches the fragment helper, installs the adapter, links the tab layout, listens for
     * settled pages and selects the default tab, then hides the tab bar when only the Wi-Fi tab is
     * present.
     */
    @Override
    public void onFinish() {
        UmengEventBuilder.create("show_main").send();
        fragmentHelper = MainFragmentHelper.getInstance();
        fragmentHelper.attach(this);
        // The adapter holds at most four fragments, so a limit of four pages on each side keeps
        // every created tab alive.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        mTabLayout.setupViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of exactly zero means the pager is resting on position, so the
                // interstitial manager is asked only about settled pages, not during a swipe; this
                // may fire more than once for one page.
                if (positionOffset == 0f) {
                    if (pageChangeTracker != null) {
                        pageChangeTracker.tryShowAd(position);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Pager and tab layout are set to the same index so that the shown page and the
        // highlighted tab agree.
        mViewPager.setCurrentItem(TabLayout.defaultIndex);
        mTabLayout.selectTab(TabLayout.defaultIndex);

        boolean newsFeedsEnabled = AdConfigManager.isNewsFeedsTabEnabled();
        boolean shortVideoEnabled = AdConfigManager.isShortVideoTabEnabled();
        boolean mineEnabled = AdConfigManager.isMineTabEnabled();

        // The Wi-Fi tab is always added, so with all three optional flags off only one tab would
        // remain; the bar and its background are then hidden.
        boolean shouldHide = !newsFeedsEnabled && !shortVideoEnabled && !mineEnabled;
        mTabLayout.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
        mIvTabBg.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        RuntimeManager.getInstance().init();
        RuntimeManager.getInstance().update();
        Intent intent = getIntent();
        // getBooleanExtra returns false when the key is absent.
        boolean isAutoStartInstead = intent.getBooleanExtra(DISABLE_PAPER_INTENT_KEY, false);
        presenter = new AutoStartController(this, isAutoStartInstead);
        pageChangeTracker = new InterstitialAdManager(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Uses the alternate wallpaper drawable when LiveWallPaper.dordeNix() returns true, then
     * passes the drawable id, the application instance and the given service to KeepLive; the
     * local named layout holds a drawable id.
     */
    @Override
    public void addKeepLive(ILlll_2 keepLiveService) {
        int layout = R.drawable.img_wallpaper;
        if (LiveWallPaper.dordeNix()) {
            layout = R.drawable.img_wallpaper_top;
        }
        KeepLive.dordeNix(BaseApplication.getInstance(), layout, keepLiveService);
    }

    /**
     * If accessibility is not enabled, it posts TaggedValue code 266, which none of this class's
     * handlers act on; if it is enabled, WOA is started directly.
     */
    @Override
    public void showAccGuide() {
        WifiHelper.init(this);
        boolean hasOpenAcc = MachineUtils.isAccessibilityEnabled(this);
        if (!hasOpenAcc) {
            EventBusHelper.post(new TaggedValue<>(266));
        } else {
            WOA.startWithAuto(MainActivity.this, 0, true);
        }
    }

    /**
     * Maps entry keys from code-267 events to screens; a key that matches no case does nothing,
     * because there is no default branch.
     */
    private void openEntry(String label){
        switch (label){
            case "key_main_entry_speedup":
                Acc.start(this, 0);
                break;
            case "key_main_entry_qq":
                MineToolsFragment.startTool(this, 2);
                break;
            case "key_main_entry_we_chat":
                MineToolsFragment.startTool(this, 1);
                break;
            case "key_main_entry_short_video":
                MineToolsFragment.startShortVideo(this);
                break;
            case "key_main_entry_cooling":
                CoolingDetailActivity.launch(this, 0);
                break;
            case "key_main_entry_deep_clean":
                DeepCleanActivity.startSelf(this);
                break;
            case "key_entry_speed_test":
                WifiSpeedTestActivity.launch(this, 0);
                break;
            case "key_entry_wifi_anti_rub":
                WifiAntiRubNetActivity.start(this,0);
                break;
        }
    }

    /**
     * Builds its fragment list once, in the fixed order Wi-Fi, news, short video, mine, and skips
     * disabled tabs, so positions shift: with news off, short video is at position 1. It also sets
     * the outer videoFragment, and under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current
     * page is resumed.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        public MainPagerAdapter(Activity activity, @NonNull FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            boolean newsFeedsEnabled = AdConfigManager.isNewsFeedsTabEnabled();
            boolean shortVideoEnabled = AdConfigManager.isShortVideoTabEnabled();
            boolean mineEnabled = AdConfigManager.isMineTabEnabled();

            fragments.add(new WifiMainFragment());
            if (newsFeedsEnabled) {
                fragments.add(NewsPagerFragment.newInstance(true));
            }
            if (shortVideoEnabled) {
                videoFragment = new KsWrapFragment();
                fragments.add(videoFragment);
            }
            if(mineEnabled) {
                fragments.add(new MineToolsFragment());
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public @NonNull
        Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter calls getItem only when it has
            // no fragment yet for that position.
            return fragments.get(position);
        }
    }


}
