// Stand-in for the GDT (Tencent) ad SDK (ad service not rebuilt).
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.ads.AdStandIn;

/**
 * An empty pos id fails through onNoAD, any other loads (onADReceive, onVideoCached for the
 * full-screen video kind, onRenderSuccess). Shown as a full-screen view: opened and exposed (video
 * start), then after AdStandIn.PLAY_MS video complete and close.
 */
public class UnifiedInterstitialAD {

    /** Pattern types: a picture ad, and the video ad that loadFullScreenAD gives. */
    private static final int PATTERN_IMAGE = 1;
    private static final int PATTERN_VIDEO = 2;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private int patternType = PATTERN_IMAGE;
    private boolean loaded;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        load(PATTERN_IMAGE);
    }

    public void loadFullScreenAD() {
        load(PATTERN_VIDEO);
    }

    private void load(int type) {
        AdStandIn.load(posId, () -> {
            patternType = type;
            loaded = true;
            shown = false;
            listener.onADReceive();
            if (type == PATTERN_VIDEO) {
                listener.onVideoCached();
            }
            listener.onRenderSuccess();
        }, () -> listener.onNoAD(new AdError(AdStandIn.NO_ID, "pos id is empty")));
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public int getAdPatternType() {
        return patternType;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void show(Activity activity) {
        showAd(activity);
    }

    public void showFullScreenAD(Activity activity) {
        showAd(activity);
    }

    private void showAd(Activity activity) {
        shown = true;
        AdStandIn.showFullScreen(activity, "GDT", posId, () -> {
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        }, listener::onADClicked, () -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
        }, listener::onADClosed);
    }
}
