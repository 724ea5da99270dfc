/*
 * Runs a one-time startup guide: an optional live-wallpaper step, then an accessibility step, then
 * a single view.onFinish(). start() picks the first step, and the wallpaper callback's dordeNix
 * moves on to showAutoStartGuide(). That method either shows the accessibility guide and waits for
 * an event-bus event coded 266, or finishes at once. The flags live in the instance, so a new
 * controller repeats the flow. unregister() pairs with the registration made in the constructor.
 */
package com.aldenex.wifimaster.autostart;

import com.fanjun.keeplive.ILlll_2;
import com.lib.common.base.BaseApplication;
import sdk.events.TaggedValue;
import sdk.events.EventBusHelper;
import com.lib.common.utils.SpUtils;
import com.to.base.network2.ExtraParams;
import com.aldenex.wifimaster.function.free.WallpaperHelper;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;
import com.aldenex.wifimaster.function.statistic.StatSender;

import app.adconfig.AdConfigManager;
import app.umeng.stats.UmengEventBuilder;

import org.greenrobot.eventbus.Subscribe;

public class AutoStartController {

    private AutoStartView view;
    private boolean fromHomePage;

    private boolean wallpaperGuideShown = false;
    /**
     * True only between showing the accessibility guide and receiving the 266 event, so
     * onAccFinished ignores that event at any other time.
     */
    private boolean waitingAccResult = false;
    /**
     * Latch that lets finish() reach view.onFinish() at most once, even though both the direct
     * path and the event path call it.
     */
    private boolean guideFinished = false;

    public AutoStartController(AutoStartView view, boolean fromHomePage) {
        this.view = view;
        this.fromHomePage = fromHomePage;
        EventBusHelper.register(this);
    }

    /**
     * True while the flag in the cleaner_cache store is unset or false; this class only reads that
     * flag.
     */
    private boolean needsAutoStartAcc() {
        return !SpUtils.getInstance("cleaner_cache")
                .getBoolean("sp_key_has_auto_start_acc", false);
    }

    /**
     * All four conditions must hold, so fromHomePage alone skips the wallpaper step whatever the
     * config says.
     */
    private boolean shouldShowWallpaperGuide() {
        return AdConfigManager.isExternalAdAllowedByDefault()
                && !WallpaperHelper.isLiveWallpaperActive(BaseApplication.getInstance())
                && !fromHomePage
                && !wallpaperGuideShown;
    }

    public void start() {
        if (shouldShowWallpaperGuide()) {
            // Set before view.addKeepLive, so a second start() on this instance goes straight to
            // the accessibility step.
            wallpaperGuideShown = true;
            view.addKeepLive(new ILlll_2() {
                @Override
                public void ILlll() {
                    UmengEventBuilder.create("show_auto_permission_wall_paper").send();
                    EventTracker.trackPageExposure(AppSaPage.LIVE_WALLPAPER);
                }

                @Override
                public void dordeNix() {
                    // Success is judged by rereading the wallpaper state, and the accessibility
                    // step follows whether or not it succeeded.
                    if (WallpaperHelper.isLiveWallpaperActive(BaseApplication.getInstance())) {
                        UmengEventBuilder.create("set_auto_permission_wall_paper_succeed").send();
                        EventTracker.trackElementClick(AppSaPage.LIVE_WALLPAPER, "点击应用");
                        StatSender.report(new ExtraParams.Builder().setEventId("9000000094").build());
                    }
                    showAutoStartGuide();
                }
            });
        } else {
            showAutoStartGuide();
        }
    }

    public void showAutoStartGuide() {
        if (needsAutoStartAcc()) {
            waitingAccResult = true;
            view.showAccGuide();
        } else {
            finish();
        }
    }

    public void unregister() {
        EventBusHelper.unregister(this);
    }


    @Subscribe
    public void onAccFinished(TaggedValue<?> event) {
        if (event.getCode() == 266 && waitingAccResult) {
            waitingAccResult = false;
            finish();
        }
    }

    public void finish() {
        if (!guideFinished) {
            guideFinished = true;
            view.onFinish();
        }
    }

    public interface AutoStartView {
        void addKeepLive(ILlll_2 callback);

        void showAccGuide();

        void onFinish();
    }
}
