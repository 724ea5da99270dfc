/*
 * Wraps a UnifiedInterstitialAD, either one passed in or one the loading constructor creates with
 * its own SDK listener. With that constructor, loadAd() picks full-screen or normal loading from
 * the slot's extra JSON, and show() later uses the same mode flag. The SDK listener reports load
 * success or failure to the AdLoadListener. After a successful load, a media listener for video
 * start, completion and errors is attached only for pattern type 2. show() stores the
 * InterstitialAdListener that exposure, click, close and video callbacks read when they fire;
 * callbacks before that only log and report.
 */
package com.to.adsdk.ad.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import adapi.core.model.listener.InterstitialAdListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.loader.GdtResultFactory;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.base.common.CloseTestLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description ： 广点通插页广告wrapper
 *
 */
public class GdtInterstitialAdWrapper extends AdWrapper {
    /**
     * Tag for the debug and error logs written by the SDK callbacks.
     */
    private static final String TAG = "GDTInterstitialWrap";
    private UnifiedInterstitialAD ad;
    private InterstitialAdListener listener;
    /**
     * Defaults to false and is changed only by loadAd(), so an ad that never went through loadAd()
     * is shown with show() rather than showFullScreenAD().
     */
    private boolean isFullScreen = false;

    public GdtInterstitialAdWrapper(AdSlotConfig slotConfig, UnifiedInterstitialAD ad) {
        super(slotConfig);
        this.ad = ad;
    }

    public AdTraceInfo getAdResult() {
        return GdtResultFactory.getInstance().buildAdRequest(adSlotConfig);
    }

    @Override
    public boolean isAdReady() {
        // Delegates to the SDK's isValid(); a null ad is never ready.
        return ad != null && ad.isValid();
    }

    @Override
    public void show(Activity activity, InterstitialAdListener m_listener) {
        this.listener = m_listener;
        // Uses the mode flag loadAd() set, so a full-screen load is shown full-screen and a normal
        // load normally.
        if (isFullScreen) {
            ad.showFullScreenAD(activity);
        } else {
            ad.show(activity);
        }

    }

    /**
     * Reads isFullScreenVideo from the slot's extra JSON: {"isFullScreenVideo":1} selects
     * full-screen, while any other number or a missing key gives 0 through optInt and selects
     * normal. A null slot config, an empty extra or malformed JSON (only its stack trace is
     * printed) leaves the flag as it was, so a second call keeps the previous choice.
     */
    public void loadAd() {
        AdSlotConfig slotConfig = this.adSlotConfig;
        if (null != slotConfig) {
            String adExtra = slotConfig.getCurrentAdExtra();
            JSONObject object = null;
            if (!TextUtils.isEmpty(adExtra)) {
                try {
                    object = new JSONObject(adExtra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (null != object) {
                isFullScreen = object.optInt("isFullScreenVideo") == 1;
            }
        }
        if (isFullScreen) {
            ad.loadFullScreenAD();
        } else {
            ad.loadAD();
        }
    }

    public UnifiedInterstitialAD getAd() {
        return ad;
    }

    public GdtInterstitialAdWrapper(Activity activity, AdSlotConfig slotConfig, @NonNull AdLoadListener loadListener) {
        super(slotConfig);
        // The SDK listener is created here, before any load, and closes over both loadListener and
        // this wrapper's listener field.
        ad = new UnifiedInterstitialAD(activity, getAdUnitId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                //广告加载成功
                CloseTestLogger.logDebug("ToSdk", TAG, "onADReceive", slotConfig);
                // The load listener is told first; the media listener for video ads is attached
                // after it returns.
                loadListener.onAdLoaded(GdtInterstitialAdWrapper.this, getAdResult(), false);
                //如果是视频插屏广告, 设置监听
                if (ad.getAdPatternType() == 2) {
                    ad.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            CloseTestLogger.logDebug("ToSdk", TAG, "onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            CloseTestLogger.logDebug("ToSdk", TAG, "onVideoLoading");
                        }

                        @Override
                        public void onVideoReady(long l) {
                            CloseTestLogger.logDebug("ToSdk", TAG, "onVideoReady");
                        }

                        @Override
                        public void onVideoStart() {
                            CloseTestLogger.logDebug("ToSdk", TAG, "onVideoStart");
                            if (listener != null) {
                                listener.onVideoStart(getAdResult());
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            CloseTestLogger.logDebug("ToSdk", TAG, "onVideoPause");
                        }

                        @Override
                        public void onVideoComplete() {
                            CloseTestLogger.logDebug("ToSdk", TAG, "onVideoComplete");
                            if (listener != null) {
                                listener.onVideoComplete(getAdResult());
                            }
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            CloseTestLogger.logDebug("ToSdk", TAG, "onVideoCached", adError.getErrorCode(), adError.getErrorMsg());
                            if (listener != null) {
                                // Video errors go to the show listener with error type 3 and the
                                // SDK's code and message, and send no event.
                                listener.onAdError(getAdResult(), new AdErrorInfo(3, String.valueOf(adError.getErrorCode()),adError.getErrorMsg()));
                            }
                        }

                        @Override
                        public void onVideoPageOpen() {
                            CloseTestLogger.logDebug("ToSdk", TAG, "onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose() {
                            CloseTestLogger.logDebug("ToSdk", TAG, "onVideoPageClose");
                        }
                    });
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onADExposure() {
                //广告展示
                CloseTestLogger.logDebug("ToSdk", TAG, "onADExposure", slotConfig);
                if (listener != null) {
                    listener.onAdShow(getAdResult());
                }
                reportEvent("9000000041");

            }

            @Override
            public void onADClicked() {
                //广告点击
                CloseTestLogger.logDebug("ToSdk", TAG, "onADClicked", slotConfig);
                if (listener != null) {
                    listener.onAdClick(getAdResult());
                }
                reportEvent("9000000042");

            }

            @Override
            public void onADLeftApplication() {
                CloseTestLogger.logDebug("ToSdk", TAG, "onADLeftApplication", slotConfig);
            }

            @Override
            public void onADOpened() {
                CloseTestLogger.logDebug("ToSdk", TAG, "onADOpened", slotConfig);

            }

            @Override
            public void onADClosed() {
                //广告关闭
                CloseTestLogger.logDebug("ToSdk", TAG, "onADClosed", slotConfig);
                // Here the listener runs before the close event is sent, so the event is skipped
                // if the listener throws.
                if (listener != null) {
                    listener.onAdClose(getAdResult());
                }
                reportEvent("9000000043");

            }

            @Override
            public void onNoAD(AdError adError) {
                //广告加载失败
                CloseTestLogger.logError("ToSdk", TAG, "onNoAD", adError.getErrorCode(), adError.getErrorMsg(), getAdUnitId());
                // Load failure goes to the AdLoadListener, not the show listener, with error type
                // 3; the ad unit id is logged.
                loadListener.onError(new AdErrorInfo(3, String.valueOf(adError.getErrorCode()),adError.getErrorMsg()), getAdResult());
            }

            @Override
            public void onVideoCached() {
                CloseTestLogger.logDebug("ToSdk", TAG, "onVideoCached", slotConfig);

            }
        });

    }

    /**
     * Sends the event for this slot through GdtResultFactory; called on exposure, click and close.
     */
    private void reportEvent(String eventType) {
        GdtResultFactory.getInstance().sendEvent(eventType, "13", adSlotConfig);
    }
}
