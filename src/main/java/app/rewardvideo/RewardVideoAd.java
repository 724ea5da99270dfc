/*
 * Wraps either an ad SDK reward video or an AdShowDelegate and shows it. For SDK ads, show builds
 * a RewardVideoListener on the UI thread that logs each playback event and relays it to the
 * RewardVideoAdapter given at construction, mapping onAdShow2 to onAdShow and letting only the
 * first close through. For the delegate form, show just hands the activity to the delegate.
 */
package app.rewardvideo;

import android.app.Activity;

import com.to.adsdk.rewardvideo.BaseRewardVideoAd;
import com.to.base.common.CloseTestLogger;
import com.to.base.common.ThreadUtils;

import lorveno.manager.AdErrorInfo;
import lorveno.manager.AdTraceInfo;
import app.ads.api.interstitial.AdShowDelegate;

/**
 * 激励视频广告，内置具体广告的实现类
 */
public class RewardVideoAd{

    private static final String TAG="ToRewardVideoAd2";

    // 广告SDK激励视频广告
    private BaseRewardVideoAd adLoader;

    // 激励视频播放监听，用来接收广告的反馈状态
    private RewardVideoAdapter listener;

    // 关闭回调只通知一次
    private boolean rewardClosed = false;

    /**
     * Set only by the delegate constructor; adLoader and listener then stay null.
     */
    private boolean usesExternalAd=false;
    private AdShowDelegate externalAdLoader;


    public RewardVideoAd(BaseRewardVideoAd base,RewardVideoAdapter ll){
        this.adLoader = base;
        listener = ll;
    }

    public RewardVideoAd(AdShowDelegate ae){
        this.usesExternalAd=true;
        this.externalAdLoader=ae;
    }

    private void showAd(final Activity activity){
        // A new listener is made per call, but rewardClosed belongs to this object, so after one
        // close no later showAd call delivers onClosed.
        adLoader.showAd(activity, new RewardVideoListener(){

            @Override
            public void onReward(AdTraceInfo ti) {
                CloseTestLogger.log("ToSdk", TAG, "onReward");
                if (listener != null) {
                    listener.onReward(ti);
                }
            }

            @Override
            public void onPlayStart(AdTraceInfo ti) {
                CloseTestLogger.log("ToSdk", TAG, "onRewardedVideoAdPlayStart");
                if (listener != null) {
                    listener.onPlayStart(ti);
                }
            }

            @Override
            public void onPlayClicked(AdTraceInfo ti) {
                CloseTestLogger.log("ToSdk", TAG, "onRewardedVideoAdPlayClicked");
                if (listener != null) {
                    listener.onPlayClicked(ti);
                }
            }

            @Override
            public void onClosed(AdTraceInfo ti) {
                // The first close sets the flag and notifies; any later close event is dropped.
                if (!RewardVideoAd.this.rewardClosed) {
                    RewardVideoAd.this.rewardClosed = true;
                    CloseTestLogger.log("ToSdk", TAG, "onRewardedVideoAdClosed");
                    if (listener != null) {
                        listener.onClosed(ti);
                    }
                }
            }

            @Override
            public void onPlayEnd(AdTraceInfo ti) {
                CloseTestLogger.log("ToSdk", TAG, "onRewardedVideoAdPlayEnd");
                if (listener != null) {
                    listener.onPlayEnd(ti);
                }
            }

            @Override
            public void onPlayFailed(AdTraceInfo ti, AdErrorInfo ase) {
                CloseTestLogger.log("ToSdk", TAG, "onRewardedVideoAdPlayFailed");
                if (listener != null) {
                    listener.onPlayFailed(ti, ase);
                }
            }

            @Override
            public void onAdShow2(AdTraceInfo ati) {
                CloseTestLogger.log("ToSdk", TAG, "onAdShow");
                if (listener != null) {
                    listener.onAdShow(ati);
                }
            }
        });
    }

    public void show(final Activity activity) {
        // The delegate path runs before the null-activity check and thread switch, so it gets the
        // activity as given, on the calling thread.
        if (usesExternalAd&&externalAdLoader!=null){
            externalAdLoader.show(activity);
            return;
        }

        if (activity == null) {
            return;
        }

        // The SDK path needs both an activity and adLoader; otherwise show returns with no
        // callback at all.
        if (adLoader == null) {
            return;
        }

        // Showing runs on the UI thread; from any other thread the call is posted with
        // runOnUiThread and runs later, after show has returned.
        if (ThreadUtils.isMainThread()) {
            this.showAd(activity);
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    RewardVideoAd.this.showAd(activity);
                }
            });
        }
    }
}
