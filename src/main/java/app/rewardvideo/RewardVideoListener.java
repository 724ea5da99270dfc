/*
 * Playback callbacks an SDK reward video reports during showAd; RewardVideoAd implements them to
 * forward to a RewardVideoAdapter.
 */
package app.rewardvideo;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;

/**
 * 激励视频广告的监听回调接口
 */
public interface RewardVideoListener{

    void onReward(AdTraceInfo ati);

    void onPlayStart(AdTraceInfo ati);

    void onPlayClicked(AdTraceInfo ati);

    void onClosed(AdTraceInfo ati);

    void onPlayEnd(AdTraceInfo ati);

    void onPlayFailed(AdTraceInfo ati, AdErrorInfo ase);

    void onAdShow2(AdTraceInfo ati);
}
