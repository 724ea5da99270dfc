/*
 * Self-renders a TT feed ad. render builds a text view from the title and description and wraps it
 * in a FrameLayout. It then registers the container with the SDK for click and show tracking.
 * Success is reported synchronously because the view exists before any SDK callback.
 */
package com.to.adsdk.ad.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.draw.DrawVideoAdInteractionListener;
import com.to.adsdk.loader.TTAdLoader;

/**
 * 穿山甲自渲染信息流广告：用素材拼出视图，点击和展示交给 SDK 统计
 */
public class NativeFeedAd extends NativeAd {

    private final TTFeedAd ad;

    public NativeFeedAd(Context context, AdSlotConfig adSlotConfig, TTFeedAd ad) {
        super(adSlotConfig);
        this.ad = ad;
    }

    public TTFeedAd getAd() {
        return ad;
    }

    @Override
    public void render(Context context, final DrawVideoAdInteractionListener listener) {
        FrameLayout container = new FrameLayout(context);
        View materialView = buildMaterialView(context, ad.getTitle(), ad.getDescription());
        container.addView(materialView);
        // The container is the registered root and the text view is the clickable view handed to
        // the SDK.
        ad.registerViewForInteraction(container, materialView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                listener.onAdClicked(view);
                TTAdLoader.getInstance().sendEvent("9000000042", adSlotConfig.getScene(), adSlotConfig);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                // Creative clicks reuse the normal click path, so both notify the listener and
                // send the same event.
                onAdClicked(view, ttNativeAd);
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                TTAdLoader.getInstance().sendEvent("9000000041", adSlotConfig.getScene(), adSlotConfig);
            }
        });
        listener.onRenderSuccess(container);
    }
}
