// Stand-in for the Kuaishou ad SDK (ad service not rebuilt).
package com.kwad.sdk.api;

import standin.ads.AdStandIn;

import java.util.Collections;
import java.util.List;

/** A pos id of 0 or less (none) fails through onError, any other loads one ad; both on the main looper. */
public class KsLoadManager {

    private static final String NO_ID = "pos id is empty";

    KsLoadManager() {
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdStandIn.load(posId(scene), () -> {
            listener.onRequestResult(1);
            listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd(scene.posId)));
        }, () -> listener.onError(AdStandIn.NO_ID, NO_ID));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdStandIn.load(posId(scene), () -> {
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd(scene.posId)));
        }, () -> listener.onError(AdStandIn.NO_ID, NO_ID));
    }

    /** The video feed page for the scene's pos id. */
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene.posId);
    }

    private static String posId(KsScene scene) {
        return scene.posId > 0 ? String.valueOf(scene.posId) : null;
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);

        void onRequestResult(int adNumber);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);

        void onRequestResult(int adNumber);
    }
}
