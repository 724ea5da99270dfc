// Stand-in for the GDT (Tencent) ad SDK (ad service not rebuilt).
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import standin.ads.AdStandIn;

import java.util.HashMap;

/**
 * An empty pos id fails through onError, any other loads (onADLoad, onVideoCached). Shown as a
 * full-screen view: show and expose, then after AdStandIn.PLAY_MS reward, video complete and close.
 */
public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        AdStandIn.load(posId, () -> {
            listener.onADLoad();
            listener.onVideoCached();
        }, () -> listener.onError(new AdError(AdStandIn.NO_ID, "pos id is empty")));
    }

    public void showAD(Activity activity) {
        shown = true;
        // onReward always gets an empty map here, where the GDT SDK puts the reward's transaction
        // id for server checks.
        AdStandIn.showFullScreen(activity, "GDT", posId, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> listener.onReward(new HashMap<>()), listener::onVideoComplete, listener::onADClose);
    }

    public VideoAdValidity checkValidity() {
        return shown ? VideoAdValidity.SHOWED : VideoAdValidity.VALID;
    }
}
