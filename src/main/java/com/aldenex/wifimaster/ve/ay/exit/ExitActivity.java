/*
 * Runs the app's exit screen: it shows a native ad, then plays a Lottie animation and closes.
 * startSelf launches it with a fade and a toast. initView requests the ad and records page events.
 * A loaded ad has its controller stored and shown, and its view placed in the container. Either a
 * failed or a closed ad leads to playExitAnimation, whose end callback calls finish. finish
 * schedules an install-open check 800 ms later, and onDestroy releases the animation listeners and
 * the ad controller.
 */
package com.aldenex.wifimaster.ve.ay.exit;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lib.common.base.DisposableHost;
import com.lib.common.utils.CommonUtils;
import com.lib.common.utils.DimensionUtils;
import com.lib.common.utils.LogUtils;
import com.lib.common.utils.ThreadUtils;
import com.to.ad.installopen.InstallOpenCallback;
import com.to.ad.installopen.ToAdInstallOpenController;
import com.aldenex.wifimaster.R;
import com.aldenex.wifimaster.ad.display.SceneAdClickListener;
import com.aldenex.wifimaster.constant.AdScene;
import com.aldenex.wifimaster.function.statistic.AppSaPage;
import com.aldenex.wifimaster.function.statistic.EventTracker;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdManager;
import lorveno.manager.AdParams;
import lorveno.manager.AdTraceInfo;
import app.ads.api.nativead.InterstitialAdDelegate;
import app.umeng.stats.UmengEventBuilder;

public class ExitActivity extends DisposableHost {

    @BindView(R.id.lottie_animation)
    LottieAnimationView mAnimationView;
    @BindView(R.id.fl_ad_container)
    FrameLayout mFlAdContainer;

    /**
     * Set only in onAdLoaded; null until an ad arrives, so back, pause, resume and onDestroy check
     * it first.
     */
    private InterstitialAdDelegate adController;

    /**
     * The same fixed source label is passed to AdParams and to the listener, so the request and
     * the click reports carry matching values.
     */
    private void loadAd() {
        String pageTitle = AppSaPage.EXIT_APP.getPageTitle();
        AdParams adParams = new AdParams.Builder()
                .setTitle(AdScene.NATIVE_EXIT_APP.getAdSceneId())
                .setTag(AdScene.NATIVE_EXIT_APP.getAdSceneDesc())
                .setWidth(2)
                .setColor(ContextCompat.getColor(this, R.color.colorAppStyle))
                .setLabel("主动打开")
                .setSubtitle(pageTitle)
                .build();

        AdManager.getInstance().loadNative(this, adParams, new SceneAdClickListener(AdScene.NATIVE_EXIT_APP, "主动打开", pageTitle) {
            @Override
            public void onAdViewCreated(View view) {
                super.onAdViewCreated(view);
                // The ad layout may not contain btn_dislike, so the margin change is skipped when
                // it is missing.
                View ivClose = view.findViewById(R.id.btn_dislike);
                if (ivClose != null) {
                    // The cast requires the button's parent to give it MarginLayoutParams; any
                    // other type would throw ClassCastException.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivClose.getLayoutParams();
                    // The top margin is set to the status bar height so the close button sits
                    // below the status bar instead of under it.
                    layoutParams.topMargin = DimensionUtils.getStatusBarHeight(ExitActivity.this);
                    ivClose.setLayoutParams(layoutParams);
                }
                mFlAdContainer.removeAllViews();
                mFlAdContainer.addView(view);

                // Sent each time an ad view is placed in the container.
                UmengEventBuilder.create("quit_app_show_ad").send();
            }

            @Override
            public void onAdLoaded(InterstitialAdDelegate controller, AdTraceInfo trace, boolean isFromCache) {
                adController = controller;
                adController.show(ExitActivity.this);
            }

            @Override
            public void onAdFailed(AdErrorInfo error) {
                // Failure and close both end in the animation, so the screen always leaves through
                // the same path.
                playExitAnimation();
            }

            @Override
            public void onAdClicked(View view) {
            }

            @Override
            public void onAdClosed() {
                playExitAnimation();
            }
        });

    }

    private void playExitAnimation() {
        // The ad container is hidden so the animation underneath is visible.
        mFlAdContainer.setVisibility(View.GONE);
        mAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // finish runs before overridePendingTransition so the fade applies to this
                // activity's closing.
                finish();
                overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The listener must be registered before play starts, or the end callback, and with it
        // finish, could be missed.
        mAnimationView.playAnimation();

        UmengEventBuilder.create("quit_app_trigger").send();
    }

    public static void startSelf(Activity activity) {
        Intent intent = new Intent(activity, ExitActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        // The toast is shown from the calling activity right after the launch is requested.
        CommonUtils.showToast("正在退出...");
    }

    @Override
    public void finish() {
        // The activity closes first; the delayed task is posted afterwards and runs 800 ms later
        // on ThreadUtils, whether or not this activity still exists.
        super.finish();
        // Runs the install-open check shortly after the activity has closed.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The result callback is empty; only state changes are logged.
                ToAdInstallOpenController.check(new InstallOpenCallback() {
                    @Override
                    public void onResult(int result) {

                    }

                    @Override
                    public void onStateChanged(int state) {
                        LogUtils.log("ToAdInstallOpenController", state);
                    }
                });
            }
        }, 800);
    }

    @Override
    public void onBackPressed() {
        if (adController != null && adController.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAnimationView can be null once ExitActivity_ViewBinding.unbind has cleared it, hence
        // the check.
        if (mAnimationView != null) {
            mAnimationView.removeAllAnimatorListeners();
        }
        if (adController != null) {
            // Unlike the full-screen ad activity, which destroys its controller in finish, this
            // one releases it here.
            adController.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adController != null) {
            adController.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adController != null) {
            adController.resume();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The ad request starts before the page events are recorded, so loading is not held up by
        // them.
        loadAd();
        UmengEventBuilder.create("quit_app_show_page").send();
        EventTracker.trackPageExposure(AppSaPage.EXIT_APP);
    }


}
