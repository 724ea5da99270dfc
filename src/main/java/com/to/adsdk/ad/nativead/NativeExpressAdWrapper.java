/*
 * Renders a GDT template feed ad by setting an AdEventListener on the ad data and then calling
 * render. The view comes from adData.getAdView(), both when rendering succeeds and when a click
 * arrives. Exposure and click events go through GdtResultFactory with the slot's scene.
 */
package com.to.adsdk.ad.nativead;

import android.content.Context;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.draw.DrawVideoAdInteractionListener;
import com.to.adsdk.loader.BaseAdLoader;
import com.to.adsdk.loader.GdtResultFactory;

import lorveno.manager.AdErrorInfo;

/**
 * 广点通模板信息流广告，SDK 渲染出广告视图
 */
public class NativeExpressAdWrapper extends NativeAd {

    private final NativeExpressADData2 adData;

    public NativeExpressAdWrapper(AdSlotConfig adSlotConfig, NativeExpressADData2 adData) {
        super(adSlotConfig);
        this.adData = adData;
    }

    @Override
    public void render(Context context, final DrawVideoAdInteractionListener listener) {
        adData.setAdEventListener(new AdEventListener() {
            @Override
            public void onClick() {
                listener.onAdClicked(adData.getAdView());
                GdtResultFactory.getInstance().sendEvent("9000000042", adSlotConfig.getScene(), adSlotConfig);
            }

            @Override
            public void onExposed() {
                GdtResultFactory.getInstance().sendEvent("9000000041", adSlotConfig.getScene(), adSlotConfig);
            }

            @Override
            public void onRenderSuccess() {
                listener.onRenderSuccess(adData.getAdView());
            }

            @Override
            public void onRenderFail() {
                // The failure callback carries no detail, so the fixed BaseAdLoader code
                // ERROR_CODE_9993 and MSG_RENDER_ERROR are reported.
                listener.onRenderFail(new AdErrorInfo(1, String.valueOf(BaseAdLoader.ERROR_CODE_9993),
                        BaseAdLoader.MSG_RENDER_ERROR));
            }

            @Override
            public void onAdClosed() {
            }
        });
        adData.render();
    }
}
