/*
 * Renders a TT template feed ad. render registers an interaction listener on the SDK ad and then
 * asks the SDK to render, so the result arrives later through that listener. Clicks and shows are
 * also sent as events through TTAdLoader with the slot's scene.
 */
package com.to.adsdk.ad.nativead;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.draw.DrawVideoAdInteractionListener;
import com.to.adsdk.loader.TTAdLoader;

import lorveno.manager.AdErrorInfo;

/**
 * 穿山甲模板信息流广告，SDK 渲染出广告视图
 */
public class NativeExpressAd extends NativeAd {

    private final TTNativeExpressAd ad;

    public NativeExpressAd(AdSlotConfig adSlotConfig, TTNativeExpressAd ad) {
        super(adSlotConfig);
        this.ad = ad;
    }

    @Override
    public void render(Context context, final DrawVideoAdInteractionListener listener) {
        // The listener is set before ad.render() is called, so it is in place for every callback
        // the render produces.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onAdClicked(view);
                TTAdLoader.getInstance().sendEvent("9000000042", adSlotConfig.getScene(), adSlotConfig);
            }

            @Override
            public void onAdShow(View view, int type) {
                TTAdLoader.getInstance().sendEvent("9000000041", adSlotConfig.getScene(), adSlotConfig);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // An SDK render failure becomes an AdErrorInfo with first argument 3, the numeric
                // code as a string and the SDK message.
                listener.onRenderFail(new AdErrorInfo(3, String.valueOf(code), msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The reported width and height are dropped; the caller gets only the view.
                listener.onRenderSuccess(view);
            }
        });
        ad.render();
    }
}
