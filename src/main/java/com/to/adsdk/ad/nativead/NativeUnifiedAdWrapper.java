/*
 * Self-renders a GDT unified feed ad. render builds a text view from the title and description,
 * places it in a NativeAdContainer and sets the event listener. It then binds the container with
 * the text view as the only click view and reports success at once. Exposure and click events go
 * through GdtResultFactory. SDK errors reach the listener as render failures, which can come after
 * onRenderSuccess has already been called.
 */
package com.to.adsdk.ad.nativead;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdSlotConfig;
import com.to.adsdk.ad.draw.DrawVideoAdInteractionListener;
import com.to.adsdk.loader.GdtResultFactory;

import java.util.Collections;

import lorveno.manager.AdErrorInfo;

/**
 * 广点通自渲染信息流广告：素材视图放进 NativeAdContainer 绑定给 SDK
 */
public class NativeUnifiedAdWrapper extends NativeAd {

    private final NativeUnifiedADData nativeAdData;

    public NativeUnifiedAdWrapper(AdSlotConfig adSlotConfig, NativeUnifiedADData nativeAdData) {
        super(adSlotConfig);
        this.nativeAdData = nativeAdData;
    }

    public NativeUnifiedADData getNativeAdData() {
        return nativeAdData;
    }

    @Override
    public void render(Context context, final DrawVideoAdInteractionListener listener) {
        final NativeAdContainer container = new NativeAdContainer(context);
        View materialView = buildMaterialView(context, nativeAdData.getTitle(), nativeAdData.getDesc());
        container.addView(materialView);
        nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                GdtResultFactory.getInstance().sendEvent("9000000041", adSlotConfig.getScene(), adSlotConfig);
            }

            @Override
            public void onADClicked() {
                // The click callback carries no view, so the container is passed as the clicked
                // view.
                listener.onAdClicked(container);
                GdtResultFactory.getInstance().sendEvent("9000000042", adSlotConfig.getScene(), adSlotConfig);
            }

            @Override
            public void onADError(AdError adError) {
                listener.onRenderFail(new AdErrorInfo(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // The third argument is null. The singleton list makes the text view the only click
        // target.
        nativeAdData.bindAdToView(context, container, null, Collections.singletonList(materialView));
        listener.onRenderSuccess(container);
    }
}
