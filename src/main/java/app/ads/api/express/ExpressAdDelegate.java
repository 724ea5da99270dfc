/*
 * Wraps a loaded ExpressAd together with its slot config and an ExpressAdListener. show renders
 * the ad against an Activity; on success it stores the view and hands it to onViewAdded, and on
 * failure it reports the error with a value built from the slot config. destroy detaches the
 * stored view from whatever parent it has. It has an effect only after a render has succeeded.
 */
package app.ads.api.express;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.to.adsdk.AdManager;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.draw.DrawVideoAdInteractionListener;
import com.to.adsdk.ad.express.ExpressAd;

import lorveno.manager.AdErrorInfo;

/**
 * 已加载的模板（Banner/信息流）广告：show 时渲染，广告视图交给 ExpressAdListener
 */
public class ExpressAdDelegate {

    private final AdSlotConfig adSlotConfig;
    private final ExpressAd expressAd;
    private final ExpressAdListener listener;
    private View adView;

    public ExpressAdDelegate(AdSlotConfig adSlotConfig, ExpressAd expressAd, ExpressAdListener listener) {
        this.adSlotConfig = adSlotConfig;
        this.expressAd = expressAd;
        this.listener = listener;
    }

    public void show(Activity activity) {
        expressAd.render(activity, new DrawVideoAdInteractionListener() {
            @Override
            public void onRenderSuccess(View view) {
                // Stored before the listener is notified, so destroy can later remove the view
                // from whichever container the listener adds it to.
                adView = view;
                listener.onViewAdded(view);
            }

            @Override
            public void onAdClicked(View view) {
            }

            @Override
            public void onRenderFail(AdErrorInfo errorInfo) {
                // AdManager.buildAdResult(adSlotConfig) supplies the second argument, which
                // ExpressAdListener types as AdTraceInfo.
                listener.onError(errorInfo, AdManager.buildAdResult(adSlotConfig));
            }
        });
    }

    /**
     * 从页面移除广告视图
     */
    public void destroy() {
        // The parent check skips removal if the view was never attached. Clearing adView makes any
        // later call do nothing.
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
