/*
 * Gives every reward video callback an empty body, so a listener overrides only the events it
 * needs; RewardVideoAd relays seven of them.
 */
package app.rewardvideo;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 激励视频回调的空实现，按需重写
 */
public class RewardVideoAdapter {

    public void onReward(AdTraceInfo ati){}

    public void onPlayStart(AdTraceInfo ati){}

    public void onAdClicked(AdTraceInfo ati){}

    public void onPlayClicked(AdTraceInfo ati){}

    public void onClosed(AdTraceInfo ati){}

    public void onGroupPlayFailed(AdErrorInfo error, AdTraceInfo cause){}

    public void onPlayEnd(AdTraceInfo ati){}

    public void onPlayFailed(AdTraceInfo ati, AdErrorInfo ase){}

    /**
     * Receives what the SDK listener reports as onAdShow2.
     */
    public void onAdShow(AdTraceInfo ati){}

    public void onAdSwapped(RewardVideoAd oldAd, AdTraceInfo ti, boolean fillNow){}

    public void onAdCached(AdTraceInfo ati){}
}
