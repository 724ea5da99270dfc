/*
 * Abstract base for reward video adapters: each subclass gets an AdSlotConfig through the
 * constructor, used later as the inherited adSlotConfig, and implements showAd to present its ad
 * and relay events to a RewardVideoListener. The static buildAdTraceJson is a shared helper with
 * no instance state.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import app.rewardvideo.RewardVideoListener;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.base.AdModelBase;
import com.to.base.network2.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRewardVideoAd extends AdModelBase {

    public BaseRewardVideoAd(AdSlotConfig adSlotConfig) {
        super(adSlotConfig);
    }

    public abstract void showAd(Activity activity, RewardVideoListener listener);

    /**
     * Returns a JSON string with the app id and the given trace id; if put throws, the trace is
     * printed and the JSON built so far is still returned.
     */
    public static String buildAdTraceJson(String adTraceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", ServerApi.appId);
            jsonObject.put("adTraceId", adTraceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public interface ShowCallback {
        void onAdShow();

        void onAdClosed();
    }
}
