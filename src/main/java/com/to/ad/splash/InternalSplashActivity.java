/*
 * Abstract full-screen splash screen that subclasses configure with two ad position ids and their
 * extras; it builds slot configs, passes them to DoubleSplashLoader with itself as listener, and
 * closes once ads finish, fail or time out. onCreate sets the layout and views and schedules a
 * timeout message; onResume starts the load only once. Lifecycle flags hold back navigation while
 * the activity is paused and replay it on resume. goNext is the single exit: it first lets the
 * loader show the second ad, and otherwise clears pending messages and finishes.
 */
package com.to.ad.splash;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.adconfig.AdConfigManager;
import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.splash.SplashAd;
import com.to.adsdk.listener.AdSplashListener;
import com.to.adsdk.view.ToSplashContainerLayout;
import com.to.adsdk.view.ToSplashProgressBar;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.DensityUtil;
import com.to.base.common.MessageHandler;
import com.to.tosdk.R;
import com.to.tosdk.SplashResources;

/**
 * 闪屏抽象容器
 */
public abstract class InternalSplashActivity extends BaseSplashActivity implements MessageHandler.Callback, AdSplashListener, SplashResources {

    /**
     * Message codes handled by handleMessage through the handler below.
     */
    private static final int MSG_GO_NEXT = 1; // 失败
    private static final int MSG_TIME_OUT = 3; // 超时

    /**
     * 首个广告位id
     */
    protected abstract String getFirstAdPosId();

    /**
     * 第二广告位id
     */
    protected abstract String getSecondAdPosId();

    /**
     * 是否展示启动页图片和进度条
     */
    protected abstract boolean shouldShowStartPage();

    /**
     * 首个广告位的附加参数
     */
    protected abstract String getFirstAdExtra();

    /**
     * 第二广告位的附加参数
     */
    protected abstract String getSecondAdExtra();

    private ImageView startPageImage;
    private ToSplashProgressBar progressBar;
    private ToSplashContainerLayout splashContainer;
    private DoubleSplashLoader doubleSplashLoader;
    private int splashTimeoutPeriod;
    /**
     * Posts back to this activity's handleMessage, so error and timeout navigation run as messages
     * rather than directly inside the ad callbacks.
     */
    private final MessageHandler handler = new MessageHandler(this);
    /**
     * A click usually takes the user away; onResume checks this flag and leaves the splash when
     * they return.
     */
    public boolean adClicked = false;
    private boolean mGoPending = false;
    /**
     * Set in onPause and cleared in onResume; while it is true, goNext only records a pending
     * request.
     */
    private boolean mIsOnStopped = false;

    private static final String TAG = "InternalSplashAdActivity";


    @Override
    public void onAdDismissed(AdTraceInfo traceInfo) {
        // Every dismissal, from either ad, goes through goNext, which may still switch to the
        // second ad.
        goNext();
    }

    protected void goNext() {
        CloseTestLogger.log(TAG,"goNext", "mIsOnStopped" ,mIsOnStopped);
        if (mIsOnStopped) {
            mGoPending = true;
            return;
        }
        mGoPending = false;

        // 尝试展示第二开屏
        boolean showResult = false;
        // Another chance to show the second ad, e.g. after a timeout or a deferred dismissal; it
        // returns false if the loader has already checked.
        if (doubleSplashLoader != null) {
            showResult = doubleSplashLoader.checkShowSecondSplash(this, splashContainer);
            CloseTestLogger.log(TAG,"goNext", "showResult",showResult);
            if (showResult) {
                return;
            }
        }

        // Removes the pending timeout, so it cannot call goNext again after finish.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    public void onAdClicked(AdTraceInfo traceInfo) {
        adClicked = true;
    }

    @Override
    protected boolean isAdShown(){
        return adShown;
    }

    public boolean adShown = false;

    @Override
    public void onAdShown(AdTraceInfo traceInfo) {
        // Setting adShown stops the timeout from closing the splash while an ad is on screen.
        adShown = true;
        // The shown ad brings the progress bar to its end; the start image is hidden then.
        progressBar.setFinished(new ToSplashProgressBar.OnFinishedListener() {
            @Override
            public void onFinished() {
                startPageImage.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onAdRequest(AdTraceInfo traceInfo) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Window features must be requested before setContentView, and setContentView comes before
        // super.onCreate here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.to_activity_base_inter_splash);
        super.onCreate(savedInstanceState);
        CloseTestLogger.log(TAG, "onCreate");
        initViews();

        Message message = new Message();
        message.what = MSG_TIME_OUT;
        // The timeout runs from creation, not from the start of loading; with no configured value
        // it fires after 7000 ms.
        handler.sendMessageDelayed(message, getSplashTimeoutPeriod());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键和home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Swallowing back and home keeps the user from leaving the splash early.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsOnStopped = true;
        CloseTestLogger.log(TAG,"onPause");
        if(doubleSplashLoader != null) {
            doubleSplashLoader.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsOnStopped = false;
        boolean dismiss = false;
        CloseTestLogger.log(TAG,"onResume");

        if (doubleSplashLoader != null) {
            // The deferred-dismissal flag is read before resume clears paused, and it triggers
            // goNext below.
            dismiss = doubleSplashLoader.isDismissedWhilePaused();
            doubleSplashLoader.resume();
        }

        // Loading starts in the first onResume rather than in onCreate; the flag keeps later
        // resumes from starting a second load.
        if (!adLoadStarted) {
            adLoadStarted = true;
            loadSplashAd();
        }
        // Replays the navigation that was held back while paused: a dismissal caught by the
        // loader, a pending goNext, or a return after an ad click.
        if (dismiss || mGoPending || adClicked) {
            goNext();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GO_NEXT:
                CloseTestLogger.log(TAG, "MSG_GO_NEXT", "goNext");
                goNext();
                break;
            case MSG_TIME_OUT:
                // 广告未展示则超时跳转
                if (!adShown) {
                    CloseTestLogger.log(TAG,"MSG_TIME_OUT", "goNext");
                    goNext();
                }
                break;
            default:
                break;
        }
    }

    private void loadSplashAd() {
        CloseTestLogger.log(TAG,"loadSplashAd");
        // The first slot is sized to the full screen width; the second uses seven eighths of it,
        // e.g. 1080 px gives 945 px.
        AdSlotConfig mainSplashConfig = new AdSlotConfig.AdSlotConfigBuilder("10")
                .setExtraParam(getFirstAdPosId())
                .setLoadCount(DensityUtil.DEFAULT_LOAD_COUNT)
                .setPlatformType(DensityUtil.screenWidth)
                .setPlacementId(getFirstAdExtra())
                .build();

        AdSlotConfig secondSplashConfig = null;
        // An empty second id leaves the config null, and the loader then skips the second ad
        // entirely.
        if (!TextUtils.isEmpty(getSecondAdPosId())) {
            secondSplashConfig = new AdSlotConfig.AdSlotConfigBuilder("10")
                    .setExtraParam(getSecondAdPosId())
                    .setLoadCount(DensityUtil.DEFAULT_LOAD_COUNT)
                    .setPlatformType(DensityUtil.screenWidth * 7 / 8)
                    .setPlacementId(getSecondAdExtra())
                    .build();
        }

        doubleSplashLoader = new DoubleSplashLoader();
        doubleSplashLoader.loadSplashAds(this, mainSplashConfig, secondSplashConfig, splashContainer, this);
    }



    private void initViews() {
        startPageImage = (ImageView) findViewById(R.id.iv_start_page_img);
        progressBar = (ToSplashProgressBar) findViewById(R.id.progress_bar);
        splashContainer = (ToSplashContainerLayout) findViewById(R.id.splash_container);

        // A resource id of 0 means none is set, so the start image and the progress bar keep their
        // layout defaults.
        if (SplashResources.START_PAGE_IMAGE_RES != 0 && shouldShowStartPage()) {
            startPageImage.setBackgroundResource(SplashResources.START_PAGE_IMAGE_RES);
            startPageImage.setVisibility(View.VISIBLE);
        }
        if (SplashResources.PROGRESS_DRAWABLE_RES != 0 && shouldShowStartPage()) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this, SplashResources.PROGRESS_DRAWABLE_RES));
            // The progress bar runs for the same period as the timeout, so it fills as the timeout
            // comes due.
            progressBar.setDuration(getSplashTimeoutPeriod());
        }

    }

    private int getSplashTimeoutPeriod() {
        // Zero marks "not computed yet"; if the config also returns 0, the default is used and
        // cached.
        if (splashTimeoutPeriod == 0) {
            splashTimeoutPeriod = AdConfigManager.getSplashTimeoutMillis() != 0 ?
                    AdConfigManager.getSplashTimeoutMillis() : DEFAULT_SPLASH_TIMEOUT;
        }
        return splashTimeoutPeriod;
    }

    private boolean adLoadStarted; // 防止多次loadSplashAd
    private static final int DEFAULT_SPLASH_TIMEOUT = 7000;

    @Override
    public void onAdLoaded(SplashAd splashAd, AdTraceInfo traceInfo) {
        // The first ad is shown as soon as it loads; the second ad is only stored by the loader
        // and never reaches this method.
        splashAd.show(this, splashContainer);
    }

    @Override
    public void onAdError(AdErrorInfo adError, AdTraceInfo traceInfo) {
        // Errors are posted to the handler rather than calling goNext directly, so the exit runs
        // on the next message loop pass.
        Message message = new Message();
        message.what = MSG_GO_NEXT;
        handler.sendMessage(message);
    }
}
